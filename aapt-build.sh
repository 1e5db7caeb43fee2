#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies (their classes into
# target/classes, their res/ to aapt; androidx.test's classes, which Robolectric needs, into
# target/test-classes) and runs Debian's aapt, which writes R.java for the app and for every library
# package, and the binary resources (target/resources.ap_) that Robolectric reads.
set -e
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
RES=()
PKGS=()
for a in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$T/classes"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
    fi
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/test-classes"
for a in "$T"/test-aar/*.aar; do
    unzip -qo -p "$a" classes.jar > "$T/test-aar/classes.jar"
    unzip -qo "$T/test-aar/classes.jar" -d "$T/test-classes"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
