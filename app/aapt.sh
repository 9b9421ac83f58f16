#!/usr/bin/env bash
# Generates R with Debian's aapt from the app's manifest and res plus every AAR's res, then writes
# Robolectric's test_config.properties.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
aars="$root/android-deps/target/aar"
out="$app/target/aapt"
cfg="$app/target/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=ru.velbelix.lk
PROPS
# nothing to do when no input changed since the last run
if [ -f "$out/resources.ap_" ] && [ -z "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$aars" "$app/aapt.sh" "$app/res_fix.py" -newer "$out/resources.ap_" -print -quit)" ]; then
  exit 0
fi
rm -rf "$out" && mkdir -p "$out/gen" "$out/res"
args=()
pkgs=()
for d in "$aars"/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 "$app/res_fix.py" res "$d/res" "$out/res/$name"
    args+=(-S "$out/res/$name")
    pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# the AARs' assets (e.g. threetenabp's time-zone data) go into the package, as in an APK
mkdir -p "$out/assets"
for d in "$aars"/*/; do
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$out/assets/"; fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -A "$out/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$out/gen" -F "$out/resources.ap_"
for d in "$aars"/*/; do
  [ -f "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  python3 "$app/res_fix.py" r "$out/gen" "$pkg" "$d/R.txt"
done
