#!/usr/bin/env bash
# Makes what the Android Gradle plugin would: unpacks the AARs that maven-dependency-plugin copied into
# target/aars (classes into target/classes or target/test-classes), builds R and the resource APK with aapt2 from
# every AAR's res/ plus src/main/res, and tells Robolectric where the manifest and the APK are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/aapt $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
packages=()
libs=()
assets=()
unpack() { # $1 = aar file, $2 = classes folder
    local name dir
    name=$(basename "$1" .aar); dir=$T/aar/$name
    if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o $T/aapt/$name.zip
        fi
        touch "$dir/.done"
    fi
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
    if [ -f $T/aapt/$name.zip ]; then
        libs+=(-R $T/aapt/$name.zip)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in $T/aars/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done
own=()
for res in stubs/lib/res src/main/res; do
    if [ -d $res ]; then
        out=$T/aapt/own-$(echo $res | tr / -).zip
        rm -f $out; aapt2 compile --dir $res -o $out; own+=(-R $out)
    fi
done
packages+=(com.roughike.bottombar)
extra=$(IFS=:; echo "${packages[*]}")
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
[ -d src/main/assets ] && assets=(-A src/main/assets "${assets[@]}")
aapt2 link --auto-add-overlay --no-version-vectors --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" "${libs[@]}" "${own[@]}" \
    --extra-packages "$extra" --java $T/generated-sources/r -o $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS
