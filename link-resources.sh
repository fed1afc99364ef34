#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) before compiling. Unpacks the AARs that Maven copied to target/aars: their
# classes go to target/classes; their resources and the app's are compiled and linked by Debian's aapt2 against
# framework-res.apk into target/app.apk, which Robolectric loads. The libraries' R classes are compiled into
# target/classes; the app's own R is the committed R.java, whose numbers src/main/res/values/public.xml keeps.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/res $T/r && mkdir -p $T/aar $T/res $T/r $T/classes
packages=() libs=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $T/classes; fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
        libs+=("$T/res/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -o $T/app.apk -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R $T/res/app.zip \
    --java $T/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -r $T/r/com/tds/update/kidscalculator
javac -nowarn -d $T/classes $(find $T/r -name '*.java')
