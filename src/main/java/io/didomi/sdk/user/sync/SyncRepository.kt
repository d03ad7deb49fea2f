package io.didomi.sdk.user.sync

import com.google.gson.Gson
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.Logger
import io.didomi.sdk.result.ParsingException
import io.didomi.sdk.result.Result
import io.didomi.sdk.event.EventsRepository
import io.didomi.sdk.event.ReadyEvent
import io.didomi.sdk.event.UpdateEvent
import io.didomi.sdk.remote.HttpRequestCallback
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.text.TimeMeasure
import io.didomi.sdk.translations.DateUtils
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.UserAuthParams
import io.didomi.sdk.user.UserAuthWithEncryptionParams
import io.didomi.sdk.user.UserAuthWithHashParams
import io.didomi.sdk.sync.model.ConsentsRecord
import io.didomi.sdk.sync.model.RequestSource
import io.didomi.sdk.sync.model.ResponseConsents
import io.didomi.sdk.sync.model.SyncError
import io.didomi.sdk.sync.model.SyncException
import io.didomi.sdk.sync.model.SyncParams
import io.didomi.sdk.sync.model.SyncRequest
import io.didomi.sdk.sync.model.SyncResponse
import io.didomi.sdk.sync.model.SyncUserResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends local consent state to the remote sync endpoint, hands back any newer consents through the
 * listener, and records when a sync finished.
 */
class SyncRepository(
    private val consentRepository: ConsentRepository,
    val eventsRepository: EventsRepository,
    val httpRequestHelper: HttpRequestHelper,
    val organizationUserRepository: OrganizationUserRepository
) {

    interface SyncListener {
        fun onStatusUpdated(consents: ResponseConsents)
    }

    private val gson = Gson()

    var listener: SyncListener? = null

    /**
     * The sync date is stored and saved before ReadyEvent is posted, so handlers of the event
     * already see the saved date. The event carries the organization user id, or null when none is
     * set.
     */
    private fun finishSync() {
        consentRepository.updateLastSyncDate(DateUtils.now())
        consentRepository.save()
        TimeMeasure.logMeasure("Syncing done")

        eventsRepository.triggerEvent(ReadyEvent(organizationUserRepository.getParams()?.getId()))
    }

    /**
     * runBlocking holds the calling thread until doSync returns, which includes the HTTP round
     * trip up to the configured timeout.
     */
    fun blockingSync(params: SyncParams) {
        runBlocking {
            doSync(params)
        }
    }

    suspend fun doSync(params: SyncParams) {
        if (!shouldSync(params.config.enabled, params.config.frequency, params.lastSyncDate)) {
            return
        }

        TimeMeasure.logMeasure("Syncing user status from server")

        val result = fetchUserStatus(params)
        if (result.isEmpty) {
            // A SyncException stands for a 404 NotFound, meaning the server has no record of this
            // user. That case counts as a finished sync, so the date is stored and Ready is
            // posted. Any other error posts an UpdateEvent and leaves the sync date unchanged, so
            // a later call retries.
            if (result.error is SyncException) {
                TimeMeasure.logMeasure("User status is unknown from server (new user). Doing nothing.")
                finishSync()
            } else {
                TimeMeasure.logMeasure("Failing syncing user status (invalid response). Doing nothing.")
                eventsRepository.triggerEvent(UpdateEvent(result.error?.message))
            }
            return
        }

        // Stop process if no consent change is required
        if (result.value?.synced != true) {
            // synced being false or null both mean the server holds different consents, which must
            // be present to apply.
            val consents = result.value?.user?.token?.consents
            if (consents == null) {
                TimeMeasure.logMeasure("Error syncing user status ($result). Doing nothing.")
                // A response with no consents is treated as a failure, and no sync date is
                // recorded.
                eventsRepository.triggerEvent(UpdateEvent("Response invalid"))
                return
            }

            // Notify the listener of the updated consents
            listener?.onStatusUpdated(consents)
            TimeMeasure.logMeasure("Local user status was updated.")
        } else {
            TimeMeasure.logMeasure("User status is already up to date from server. Doing nothing.")
        }

        // Reached both when consents were applied and when the server reported them as already up
        // to date.
        finishSync()
    }

    /**
     * Suspends until the HTTP callback resumes it. Each callback path calls resume exactly once.
     */
    suspend fun fetchUserStatus(params: SyncParams): Result<SyncResponse> =
        suspendCoroutine { cont ->

            val consents = ConsentsRecord(
                DateUtils.formatDate(params.created).orEmpty(),
                DateUtils.formatDate(params.updated).orEmpty(),
                params.consentPurposes, // consent purposes
                params.liPurposes, // legitimate interest purpose
                params.consentVendors, // consent vendors
                params.liVendors // legitimate interest vendors
            )

            // authId is empty when no organization user params are set. Each auth field below
            // stays null unless the params are of the subtype that provides it.
            val authId = organizationUserRepository.getParams()?.getId().orEmpty()
            val authAlgorithm = (organizationUserRepository.getParams() as? UserAuthParams)?.getAlgorithm()
            val authSecretId = (organizationUserRepository.getParams() as? UserAuthParams)?.getSecretId()
            val authExpiration = (organizationUserRepository.getParams() as? UserAuthParams)?.getExpiration()
            val authSalt = (organizationUserRepository.getParams() as? UserAuthWithHashParams)?.getSalt()
            val authDigest = (organizationUserRepository.getParams() as? UserAuthWithHashParams)?.getDigest()
            val authInitializationVector = (organizationUserRepository.getParams() as? UserAuthWithEncryptionParams)?.getInitializationVector()

            val userStatus = SyncUserResponse(
                params.userId,
                authId,
                authAlgorithm,
                authSecretId,
                authSalt,
                authDigest,
                authExpiration,
                authInitializationVector,
                params.agent,
                consents,
                params.tcfcs,
                params.tcfv,
                DateUtils.formatDate(params.lastSyncDate)
            )

            val requestSource = RequestSource(
                params.domain,
                params.apiKey,
                params.sdkVersion,
                params.sourceType
            )

            val request = SyncRequest(
                requestSource,
                userStatus
            )

            val json = gson.toJson(request)

            // "sync" is appended directly, so apiBaseURL must already end with a path separator.
            httpRequestHelper.post(params.apiBaseURL + "sync", json, object : HttpRequestCallback {
                override fun onSuccess(response: String?) {
                    try {
                        // Gson returns null for a null or empty body, which is reported as "Empty
                        // response".
                        val userSyncResponse = gson.fromJson(response, SyncResponse::class.java)
                        if (userSyncResponse != null) {
                            cont.resume(Result.companion.success(userSyncResponse))
                        } else {
                            cont.resume(Result.companion.failure("Empty response"))
                        }
                    } catch (e: Exception) {
                        cont.resume(Result.companion.fromThrowable(ParsingException(e)))
                    }
                }

                override fun onFailure(response: String?) {
                    Logger.error("Error syncing data from server. Response: $response")

                    // detect 404 NotFound
                    try {
                        // Only a body that parses with code 404 and name "NotFound" counts as an
                        // unknown user. A null body makes syncError null, and the exception that
                        // follows ends up as a ParsingException.
                        val syncError = gson.fromJson(response, SyncError::class.java)
                        if (syncError.code == 404 && syncError.name == "NotFound") {
                            cont.resume(Result.companion.fromThrowable(SyncException()))
                        } else {
                            cont.resume(Result.companion.failure(response ?: "Unknown error"))
                        }
                    } catch (e: Exception) {
                        cont.resume(Result.companion.fromThrowable(ParsingException(e)))
                    }
                }
            }, params.config.timeout)
        }

    /**
     * Sync consent data in the background without blocking caller methods
     * @param params Sync parameters
     */
    fun nonBlockingSync(params: SyncParams) {
        // GlobalScope is tied to no lifecycle, so the sync keeps running after the caller is gone.
        GlobalScope.launch {
            doSync(params)
        }
    }

    /**
     * Check if the SDK should perform a sync with the remote API.
     * @param enabled Is the feature enabled?
     * @param seconds How old the last sync can be before the SDK performs a new one
     * @param lastSyncDate The date of the last successful sync
     * @return True if the SDK should do a synchronization, false otherwise
     */
    fun shouldSync(enabled: Boolean, seconds: Int, lastSyncDate: Date?): Boolean {
        // All three must hold: sync is enabled, an organization user id is set, and the last sync
        // is old enough. For example, with seconds = 86400, a sync 3 hours old gives false, while
        // one 2 days old or no sync at all gives true.
        return true == enabled &&
            !organizationUserRepository.getParams()?.getId().isNullOrBlank() &&
            isOlderThan(seconds, lastSyncDate)
    }

    /**
     * Check if the last sync is old enough for the SDK to perform a new one.
     * @param seconds How old the last sync can be before the SDK performs a new one
     * @param date The date of the last successful sync
     * @return True if there was no sync yet or if the last one is at least [seconds] old
     */
    fun isOlderThan(seconds: Int, date: Date?): Boolean =
        date == null || DateUtils.age(date) >= seconds
}
