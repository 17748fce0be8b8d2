#!/usr/bin/env bash
# Build step run by maven-antrun-plugin in generate-sources: unpacks the AARs that
# maven-dependency-plugin copied, puts their classes into target/classes (first on every class
# path), compiles their resources and the app's with aapt2, links them into R classes and
# target/resources.ap_, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
target=$1 framework=$2 base=$3
mkdir -p "$target/aar" "$target/res-compiled" "$target/classes" "$target/generated-sources/r" \
  "$target/test-classes/com/android/tools"
packages=() links=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    zip="$target/res-compiled/$name.zip"
    [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    links+=(-R "$zip")
  fi
done
rm -f "$target/res-compiled/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/res-compiled/app.zip"
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o "$target/resources.ap_" "${links[@]}" -R "$target/res-compiled/app.zip"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jallavex.taskhunt
PROPS
