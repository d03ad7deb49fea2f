#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars, merges their classes into target/classes,
# and runs aapt once to make R (the app's package and each AAR's) and the resource package.
set -euo pipefail
pkg="$1"
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=()
extra=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
  if [ -d "$dir/res" ]; then
    # aapt v1 does not take <id name="x"/> in values
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[ ]*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra+=("$p")
  fi
done
# AARs only the tests use (Robolectric's): their classes go to the test class path
for aar in "$t"/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  unzip -q -o -d "$t/aar/test" "$aar" classes.jar
  unzip -q -o "$t/aar/test/classes.jar" -d "$t/test-classes"
done
# the consent SDK shares the app's resources under its own R
extra+=(io.didomi.sdk)
extras=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package "$pkg" --extra-packages "$extras" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" -0 mp4 -0 db
here=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$t/resources.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=$pkg
PROPS
