#!/usr/bin/env bash
# Resources: aapt v1 with src/main/res first and each main AAR's res (rewritten copies, see
# tools/fix-res.py) as overlays. Writes the app's R.java (comments stripped) and, for each library
# package with resources, a small R whose nested classes extend the app's, to
# target/generated-sources/r; the resource APK to target/resources.ap_; and the
# test_config.properties from which Robolectric's binary resources find the app's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
pkg=ru.welnenix.animevost_mobile
lib=target/aar-res
rm -rf "$lib" target/app-res target/generated-sources/r
mkdir -p "$lib" target/generated-sources/r
cp -r src/main/res target/app-res
python3 tools/fix-res.py --app target/app-res
for aar in target/aars/main/*.aar; do
  d=$lib/$(basename "$aar" .aar)
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -d "$d/res" ] || rm -rf "$d"
done
python3 tools/fix-res.py "$lib" target/app-res
args=(-S target/app-res)
pkgs=()
for d in "$lib"/*/; do
  d=${d%/}
  args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
  -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
python3 tools/fix-res.py --r target/app-res target/generated-sources/r "$pkg" "$extra"
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/target/resources.ap_
android_custom_package=$pkg
PROPS
