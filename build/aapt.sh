#!/usr/bin/env bash
# Unpacks the library .aar files into the build and makes R and the resource package with Debian's aapt.
set -euo pipefail
B=$1
res=() pkgs=()
unpack() { # aar, classes folder
    local d="$B/aar/$(basename "$1" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}
for aar in "$B"/aars/*.aar; do
    unpack "$aar" "$B/classes"
    d="$B/aar/$(basename "$aar" .aar)"
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$B"/aars-test/*.aar; do
    unpack "$aar" "$B/test-classes"
done
mkdir -p "$B/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$B/generated-sources/r" -F "$B/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
