#!/usr/bin/env bash
# build-res.sh BASEDIR BUILDDIR
# Unpacks the AARs that maven-dependency-plugin copied to BUILDDIR/aar-main (app) and BUILDDIR/aar-all
# (app and test), rewrites the two AAR value forms aapt v1 can't read, links the app's and the
# libraries' resources with Debian's aapt into BUILDDIR/aapt/resources.ap_ and R.java files, and
# writes Robolectric's test_config.properties.
set -euo pipefail
BASE=$1; OUT=$2
APP_PKG=seoul.museum.art
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$OUT/aar-unpacked; RES=$OUT/aar-res
GEN=$OUT/generated-sources/aapt; TCFG=$OUT/generated-test-resources/aapt/com/android/tools
APK=$OUT/aapt/resources.ap_; ASSETS=$BASE/src/main/assets
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$X" "$RES" "$GEN" "$OUT/aapt" "$TCFG"
mkdir -p "$X" "$RES" "$GEN" "$TCFG" "$OUT/classes" "$OUT/test-classes" "$OUT/aapt"

S=(); PKGS=()
for aar in "$OUT"/aar-all/*.aar; do
  n=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$X/$n"
  if [ ! -f "$OUT/aar-main/$n.aar" ]; then
    # test-only AAR (androidx.test:monitor from Robolectric): code only, on the test class path
    unzip -q -o "$X/$n/classes.jar" -x 'META-INF/*' -d "$OUT/test-classes"
    continue
  fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$n/AndroidManifest.xml" | head -1)")
  if [ -d "$X/$n/res" ] && [ -n "$(find "$X/$n/res" -type f | head -1)" ]; then
    cp -r "$X/$n/res" "$RES/$n"
    find "$RES/$n" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' {} +
    S+=(-S "$RES/$n")
  fi
  unzip -q -o "$X/$n/classes.jar" -x 'META-INF/*' -d "$OUT/classes"
done

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$APK"

cat > "$TCFG/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
