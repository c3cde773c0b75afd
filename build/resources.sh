#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path and
# runs Debian's aapt over the app's resources and theirs: R for the app and the AARs' packages,
# the resource APK, and the file that tells Robolectric where both are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools

res_args=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$name.aar")
    if [ -f "$dir/classes.jar" ]; then
      (cd target/classes && jar xf "../../$dir/classes.jar")
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework" \
  -J target/generated-sources/r \
  --extra-packages "$extra" \
  -F target/resources.ap_

# The first commit holds its own Manifest.java with the permission names.
rm -f target/generated-sources/r/com/renledex/browser/Manifest.java

cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_custom_package=com.renledex.browser
EOT
