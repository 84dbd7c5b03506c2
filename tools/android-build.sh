#!/usr/bin/env bash
# Android steps of the Maven build (called by the pom in generate-sources):
# unpack the AARs (classes onto the class path, res into aapt), make every R class with
# Debian's aapt, and write Robolectric's test_config.properties.
set -euo pipefail
base="$1"; out="$2"
aars="$out/aars"; unpacked="$out/aar"; gen="$out/src-included"
mkdir -p "$unpacked" "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$out/classes" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# R packages that the code imports beside the app's own
pkgs+=(android.pattern network.user common.exhibition com.sensetime.fengmapaar com.aigestudio.wheelpicker
       antistatic.spinnerwheel com.adobe.android.ui com.aviary.android.feather.sdk)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=cn.velravo.webexpo
PROPS
