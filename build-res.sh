#!/usr/bin/env bash
# Run by Maven before compiling: puts every aar's classes into target/classes, runs aapt once over the
# app's and the aars' res, tells Robolectric where the manifest and the resource apk are, and makes the
# web service stand-in's key and certificate for api.service.example, which the tests trust.
set -euo pipefail
cd "$(dirname "$0")"
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res=() packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.apk"
# The project's own R.java in src/main/java is the one that is compiled.
rm -f "$out/generated-sources/r/com/cyrimex/teen/patti/master/R.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.apk
EOF
[ -f "$out/stand-in.p12" ] || keytool -genkeypair -keystore "$out/stand-in.p12" -storepass stand-in \
    -alias stand-in -keyalg RSA -dname CN=api.service.example -ext san=dns:api.service.example -validity 3650
