#!/bin/bash
# Maven helper (run by exec-maven-plugin in generate-sources):
#  1. unpacks every AAR listed in target/aar-classpath.txt (written by dependency:build-classpath),
#  2. explodes each AAR's classes.jar (+ libs/*.jar) into target/classes so javac/kotlinc/surefire see them,
#  3. patches AAR res for aapt1 (<id> tags, android:lStar which API-29 framework-res lacks,
#     format= on android: attrs in declare-styleable),
#  4. runs Debian's aapt1 once over app res + all AAR res -> R.java for the app and every AAR
#     package (target/generated-sources/r) and a binary resource APK target/resources.ap_ for Robolectric.
#  5. generates Java from the AIDL files in src/main/aidl (Debian's aidl) into target/generated-sources/aidl.
# Usage: android-res.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
AARLIST=$TARGET/aar-classpath.txt
AARS=$TARGET/aars
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
STAMP=$TARGET/android-res.stamp

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# AIDL interfaces (src/main/aidl) -> Java, with Debian's aidl
AIDL_SRC=$BASEDIR/src/main/aidl
AIDL_GEN=$TARGET/generated-sources/aidl
if [ -d "$AIDL_SRC" ]; then
  command -v aidl >/dev/null || { echo "aidl not found: apt-get install -y aidl" >&2; exit 1; }
  rm -rf "$AIDL_GEN"; mkdir -p "$AIDL_GEN"
  find "$AIDL_SRC" -name '*.aidl' | sort | xargs aidl --lang=java -I"$AIDL_SRC" -o"$AIDL_GEN"
fi

# Skip when nothing changed (keeps incremental compiles incremental).
sig=$( { cat "$AARLIST"; cat "$0"; find "$APP_RES" "$MANIFEST" -type f -printf '%p %T@ %s\n' | sort; } | md5sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$sig" ] && [ -f "$APK" ] && [ -d "$GEN" ] && [ -f "$CLASSES/.aar-classes" ]; then
  echo "android-res: up to date"; exit 0
fi

unz() { # unz <zip> <dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$CLASSES"
RES_ARGS=()
PKGS=()
IFS=: read -ra AARFILES < <(tr -d '\n' < "$AARLIST"; echo)
for f in "${AARFILES[@]}"; do
  [ -n "$f" ] || continue
  n=$(basename "$f" .aar)
  d=$AARS/$n
  mkdir -p "$d"
  unz "$f" "$d"
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$CLASSES"
  for l in "$d"/libs/*.jar; do [ -f "$l" ] && unz "$l" "$CLASSES"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 does not know the <id name=".."/> shorthand that AGP emits
    { grep -rlE '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    # android:lStar is API 31; Debian's framework-res is API 29. Keep the R.styleable field name
    # (ColorStateListItem_android_lStar) by turning it into an app-level attr.
    { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
    # aapt1 rejects format="..." on a framework attr inside <declare-styleable> (constraintlayout 2.x)
    { grep -rlE '<attr [^>]*name="android:' "$d/res" || true; } | xargs -r sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    RES_ARGS+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
rm -f "$CLASSES"/META-INF/MANIFEST.MF
touch "$CLASSES/.aar-classes"

# androidx.lifecycle.viewmodel.ktx: the first commit holds that R class (its ids stay as they are)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx 'androidx.lifecycle.viewmodel.ktx' | sort -u | paste -sd: -)
echo "android-res: ${#AARFILES[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) with res, extra packages: $EXTRA"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$APP_RES" "${RES_ARGS[@]}" \
  --custom-package cn.com.garvozo.gui \
  --extra-packages "$EXTRA" \
  -I "$FRAMEWORK" \
  -J "$GEN" -F "$APK"
echo "$sig" > "$STAMP"
