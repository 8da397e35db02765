#!/usr/bin/env python3
"""Links src/main/res with the AARs' res (unpacked by aars.py) by Debian's aapt (v1).

Writes R.java for the app and for each library package to target/generated-sources/r, the binary
resources to target/resources.ap_, and Robolectric's test_config.properties pointing at both.
"""
import os, re, subprocess, sys

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
target = os.path.abspath(sys.argv[1])
root = os.path.dirname(target)
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')


def main():
    unpacked = os.path.join(target, 'aars', 'unpacked')
    res_dirs, packages = [], []
    for name in sorted(os.listdir(unpacked)):
        d = os.path.join(unpacked, name)
        if os.path.isdir(os.path.join(d, 'res')):
            res_dirs.append(os.path.join(d, 'res'))
        rtxt = os.path.join(d, 'R.txt')
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(packages),
            '-F', os.path.join(target, 'resources.ap_')]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit(r.returncode)
    # android:lStar (API 31) was read from app:lStar in the AARs' colours (aars.py): library code that
    # reads the android: index gets the app: one.
    for d, _, files in os.walk(gen):
        for fn in files:
            p = os.path.join(d, fn)
            t = open(p, encoding='utf-8').read()
            extra = ''.join(f'        public static final int {m.group(1)}_android_lStar = {m.group(2)};\n'
                            for m in re.finditer(r'public static (?:final )?int (\w+)_lStar = (\d+);', t)
                            if f'{m.group(1)}_android_lStar' not in t)
            if extra:
                t = re.sub(r'(public static final class styleable \{\n)', lambda m: m.group(1) + extra, t)
                open(p, 'w', encoding='utf-8').write(t)
    conf = os.path.join(target, 'generated-test-resources', 'robolectric', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n'
                f'android_resource_apk={os.path.join(target, "resources.ap_")}\n'
                'android_custom_package=com.zalvador.pos\n')


main()
