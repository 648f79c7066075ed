# Build step: unpacks the AARs in target/aar into target/classes, compiles their and the app's
# resources with aapt into R classes and app.ap_, and writes Robolectric's config.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf $t/aar-x
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res= packages=
# Renames the support classes that SlidingUpPanel's classes name to androidx, in each constant pool.
rewrite() {
    find $1 -name '*.class' | xargs perl -0777 -pi -e '$o = 10;
        for ($i = 1; $i < unpack("n", substr($_, 8, 2)); $i++) {
            $tag = ord substr($_, $o, 1);
            $size = $tag == 1 ? 2 + unpack("n", substr($_, $o + 1, 2)) : $tag =~ /^[56]$/ ? 8 : $tag == 15 ? 3 : $tag =~ /^(7|8|16|19|20)$/ ? 2 : 4;
            if ($tag == 1) {
                $s = substr($_, $o + 3, $size - 2);
                $s =~ s!android/support/v4/(view|widget)/!androidx/core/$1/!g;
                $s =~ s!android/support/v7/!androidx/recyclerview/!g;
                substr($_, $o + 1, $size) = pack("n", length $s) . $s;
                $size = 2 + length $s;
            }
            $o += 1 + $size;
            $i++ if $size == 8 && $tag != 1;
        }'
}
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename $aar .aar)
    mkdir -p $d && unzip -qo $aar -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d $t/classes; done
    case $aar in */library-*) rewrite $t/classes/com/sothree ;; esac
    [ -n "$(ls $d/res 2>/dev/null)" ] || continue
    for f in $d/res/*-v*; do [[ $f =~ -v([0-9]+)$ ]] && (( BASH_REMATCH[1] > 29 )) && rm -rf $f; done
    find $d/res -path '*/values*' -name '*.xml' | xargs perl -pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; s/<attr format="[^"]*"( name="android:)/<attr$1/g;
        s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g'
    find $d/res -name '*.xml' -not -path '*/values*' | xargs -r perl -pi -e 's/"\@id\//"\@+id\//g'
    res="$res -S $d/res"
    packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages $(echo $packages | tr ' ' '\n' | sort -u | paste -sd:) -F $t/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=lantevik.online.radio\n' \
    $PWD/src/main/AndroidManifest.xml $t/app.ap_ > $t/test-classes/com/android/tools/test_config.properties
