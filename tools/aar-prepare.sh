#!/usr/bin/env bash
# Prepares Android AAR dependencies for a plain-Maven build (no Gradle, no SDK).
#  1. explodes every AAR listed (in Maven resolution order) in $BUILD/aar-classpath.txt
#     (written by maven-dependency-plugin:build-classpath -DincludeTypes=aar),
#  2. unzips each AAR's classes.jar and libs/*.jar into $BUILD/classes
#     (the output dir is on the javac, kotlinc and surefire class paths),
#  3. runs aapt (v1) over src/main/res + every AAR res dir: R.java for the app package
#     and for each library package whose code reads its own R, plus a resource APK,
#  4. writes com/android/tools/test_config.properties for Robolectric.
# usage: aar-prepare.sh <basedir> <build-dir>
set -euo pipefail
BASEDIR=$(cd "${1:?basedir}" && pwd)
BUILD=$(mkdir -p "${2:?build dir}" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_LIST=$BUILD/aar-classpath.txt
EXPLODED=$BUILD/aar
CLASSES=$BUILD/classes
GEN=$BUILD/generated-sources/aapt
OUT=$BUILD/android
TEST_CONFIG=$BUILD/test-classes/com/android/tools/test_config.properties

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "aar-prepare: need aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
[ -f "$AAR_LIST" ] || { echo "aar-prepare: $AAR_LIST missing (dependency:build-classpath did not run)" >&2; exit 1; }

rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$CLASSES" "$GEN" "$OUT/assets" "$(dirname "$TEST_CONFIG")"

app_pkg=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
[ -n "$app_pkg" ] || { echo "aar-prepare: no package in $MANIFEST" >&2; exit 1; }

res_args=(-S "$APP_RES")
lib_pkgs=()
i=0
IFS=':' read -r -a aars <<< "$(tr -d '\n' < "$AAR_LIST")"
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  dir=$(printf '%s/%03d-%s' "$EXPLODED" "$i" "$(basename "$aar" .aar)")
  unzip -q -o "$aar" -d "$dir"
  # classes: AAR code + bundled jars straight into target/classes (R classes are never shipped in AARs)
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # list first: 'unzip -Z1 | grep -q' under pipefail fails (SIGPIPE) when grep exits early
    listing=$(unzip -Z1 "$jar")
    # support-v4 & co. are umbrella AARs whose classes.jar holds only META-INF: nothing to unzip
    grep -qv '^META-INF/' <<< "$listing" || continue
    if grep -q '^META-INF/' <<< "$listing"; then
      unzip -q -o "$jar" -x 'META-INF/*' -d "$CLASSES"
    else
      unzip -q -o "$jar" -d "$CLASSES"
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -R -n "$dir/assets/." "$OUT/assets/"; fi
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ]; then lib_pkgs+=("$pkg"); fi
done
if [ -d "$APP_ASSETS" ]; then cp -R "$APP_ASSETS/." "$OUT/assets/"; fi

# Library packages whose classes reference <pkg>/R$... get their own R.java (same ids as the app's R).
all_classes_blob=$OUT/classes.blob
: > "$all_classes_blob"
for jar in "$EXPLODED"/*/classes.jar "$EXPLODED"/*/libs/*.jar; do
  if [ -f "$jar" ]; then unzip -p "$jar" '*.class' >> "$all_classes_blob" 2>/dev/null || true; fi
done
extra=()
for pkg in $(printf '%s\n' "${lib_pkgs[@]}" | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  if grep -aqF "${pkg//.//}/R\$" "$all_classes_blob"; then extra+=("$pkg"); fi
done
rm -f "$all_classes_blob"
extra_csv=$(IFS=:; echo "${extra[*]}")
echo "aar-prepare: ${#aars[@]} AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $app_pkg + ${extra_csv:-none}"

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -A "$OUT/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${extra_csv:+--extra-packages "$extra_csv"} \
  -F "$OUT/resources.ap_"

# aapt copies the app's Manifest.java (only made when the manifest declares <permission>) into
# every --extra-packages dir too; AGP never makes those: keep the app's one only.
for pkg in "${extra[@]}"; do rm -f "$GEN/${pkg//.//}/Manifest.java"; done

cat > "$TEST_CONFIG" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
PROPS
echo "aar-prepare: wrote $TEST_CONFIG"
