#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied under target/aars/{main,test}.

Maven puts no AAR on a class path: each AAR's classes.jar and libs/*.jar are unzipped into
target/classes (test AARs into target/test-classes), and its res/, manifest and R.txt are kept
under target/aars/unpacked/<name>/ for aapt, with res/ rewritten for Debian's aapt (v1), which
reads the framework of API 29 and not aapt2's additions.
"""
import os, re, shutil, sys, zipfile

target = sys.argv[1]


def unzip_classes(jar_bytes, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for n in z.namelist():
            if n.endswith('/') or n.startswith('META-INF/') and not n.startswith('META-INF/services/'):
                continue
            if n.startswith('META-INF/services/') or n.endswith('.class') or not n.startswith('META-INF'):
                out = os.path.join(dest, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(z.read(n))


MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def rewrite_values(text, macros):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = MACRO.sub('', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', m.group(2), re.S):
            s = a.group(0)
            name = re.search(r'name="([^"]+)"', s).group(1)
            if name in seen or name == 'android:lStar':
                continue
            seen.add(name)
            if name.startswith('android:'):
                s = re.sub(r'\s+format="[^"]*"', '', s)
            out.append(s)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    return text


def rewrite_res(res):
    macros = {}
    for root, _, files in os.walk(res):
        for fn in files:
            if fn.endswith('.xml'):
                t = open(os.path.join(root, fn), encoding='utf-8').read()
                for m in MACRO.finditer(t):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(res):
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(root, fn)
            t = open(p, encoding='utf-8').read()
            for _ in range(3):
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            if os.path.basename(root).startswith('values'):
                t = rewrite_values(t, macros)
            else:
                t = t.replace('"@id/', '"@+id/')
                # android:lStar is API 31: Debian's framework (API 29) lacks it; core reads app:lStar too.
                t = t.replace('android:lStar=', 'app:lStar=')
                if 'app:lStar=' in t and 'xmlns:app=' not in t:
                    t = re.sub(r'(<selector\b)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', t, 1)
            open(p, 'w', encoding='utf-8').write(t)


def main():
    unpacked = os.path.join(target, 'aars', 'unpacked')
    shutil.rmtree(unpacked, ignore_errors=True)
    for kind, dest in (('main', 'classes'), ('test', 'test-classes')):
        src = os.path.join(target, 'aars', kind)
        if not os.path.isdir(src):
            continue
        for fn in sorted(os.listdir(src)):
            if not fn.endswith('.aar'):
                continue
            name = fn[:-4]
            with zipfile.ZipFile(os.path.join(src, fn)) as z:
                for n in z.namelist():
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        unzip_classes(z.read(n), os.path.join(target, dest))
                if kind != 'main':
                    continue
                out = os.path.join(unpacked, name)
                for n in z.namelist():
                    v = re.search(r'^res/[^/]*-v(\d+)[-/]', n)
                    if v and int(v.group(1)) > 29:
                        continue  # API 30+ folders name what Debian's framework (API 29) lacks
                    if (n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt')) and not n.endswith('/'):
                        p = os.path.join(out, n)
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        with open(p, 'wb') as f:
                            f.write(z.read(n))
                if os.path.isdir(os.path.join(out, 'res')):
                    rewrite_res(os.path.join(out, 'res'))


main()
