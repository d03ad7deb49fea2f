/*
 * Empty final Throwable subtype; catch blocks for Exception never catch it.
 */
package io.didomi.sdk.sync.model;

final public class SyncException extends Throwable { }
