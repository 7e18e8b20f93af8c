#!/usr/bin/env bash
# Unpacks the AARs of tools/aars.txt: their classes go to target/libs/aar-{main,test}.jar (system
# dependencies of pom.xml), their res is compiled with the app's by Debian's aapt into R.java
# (target/generated-sources/r) and the resource package Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/aar
rm -rf "$T" target/generated-sources/r
mkdir -p "$T/dl" target/libs target/generated-sources/r
grep -v '^#' tools/aars.txt | sed 's/^test //' | awk -F: '{printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n", $1, $2, $3}' > "$T/deps"
printf '<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aars</artifactId><version>1</version><dependencies>%s</dependencies></project>' "$(cat "$T/deps")" > "$T/pom.xml"
mvn -q -B -f "$T/pom.xml" dependency:copy-dependencies -DoutputDirectory=dl
RES=() PKGS=com.android.uic:com.adn.gromore3310
while read -r line; do
    case "$line" in '#'*|'') continue;; test\ *) kind=test; line=${line#test };; *) kind=main;; esac
    IFS=: read -r g a v <<< "$line"
    x="$T/x/$a"; mkdir -p "$x" "$T/classes-$kind"
    unzip -q -o "$T/dl/$a-$v.aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes-$kind" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ -d "$x/res" ] && [ -s "$x/R.txt" ]; then
        # aapt v1 refuses three forms of today's library res: rewrite them.
        find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
        find "$x/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        RES+=(-S "$x/res")
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
    fi
done < tools/aars.txt
for kind in main test; do (cd "$T/classes-$kind" && jar cf "../../libs/aar-$kind.jar" .); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "$PKGS" -F target/resources.ap_
