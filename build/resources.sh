#!/bin/bash
# Puts the AARs' classes on the class path and compiles the app's resources, with theirs, by aapt
# into the R classes and a resource APK that Robolectric loads (test_config.properties).
set -e
T=${1:-target}
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/aar"
res=(); packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    # aapt 1 reads neither <id> tags nor a format on a framework attribute, nor an id used before it is made
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} + 2>/dev/null || true
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
  fi
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.appleios.controlcenter
PROPS
