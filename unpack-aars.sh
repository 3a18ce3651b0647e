#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied to
# target/aar: the classes of compile ones go to target/classes, of test-only ones to
# target/test-classes. Then aapt makes R for the app and each library, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
unpack() { # $1 the AAR, $2 where its classes go
    local dir=target/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$root/$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$2" && jar xf "$root/$jar"); fi
    done
}
res=() packages=()
for aar in target/aar/compile/*.aar; do
    unpack "$aar" target/classes
    dir=target/aar/unpacked/$(basename "$aar" .aar)
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in target/aar/test/*.aar; do
    if [ ! -f "target/aar/compile/$(basename "$aar")" ]; then unpack "$aar" target/test-classes; fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.ap_
