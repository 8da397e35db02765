#!/usr/bin/env python3
"""Mirrors src/main/java (and the library stand-ins of stubs/libs), less the files that scripts/left-out.txt names, into the folder that both
kotlinc and javac compile (argument 1), and prints how many sources are compiled and left out.

scripts/left-out.txt is the one list of files kept out of the build: a glob relative to
src/main/java per line (`**` spans folders), then ` # ` and the reason.
"""
import fnmatch, os, re, shutil, subprocess, sys

FIRST = 'eec7bde02a640b3a76df9f0d826726352aa34a7a'
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src', 'main', 'java')
out = sys.argv[1]


def patterns():
    pats = []
    for line in open(os.path.join(root, 'scripts', 'left-out.txt'), encoding='utf-8'):
        line = line.split(' #', 1)[0].strip()
        if line and not line.startswith('#'):
            pats.append(re.compile(fnmatch.translate(line).replace('.*.*', '.*')))
    return pats


def main():
    pats = patterns()
    shutil.rmtree(out, ignore_errors=True)
    compiled, left = [], []
    for d, _, files in os.walk(src):
        for fn in files:
            if not fn.endswith(('.java', '.kt')):
                continue
            rel = os.path.relpath(os.path.join(d, fn), src)
            if any(p.match(rel) for p in pats):
                left.append(rel)
                continue
            compiled.append(rel)
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(d, fn), dest)
    # Stand-ins for libraries that no registry serves (stubs/libs) compile with the app.
    libs = os.path.join(root, 'stubs', 'libs')
    for d, _, files in os.walk(libs):
        for fn in files:
            if fn.endswith(('.java', '.kt')):
                dest = os.path.join(out, os.path.relpath(os.path.join(d, fn), libs))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(d, fn), dest)
    first = None
    try:
        names = subprocess.run(['git', 'ls-tree', '-r', '--name-only', FIRST, 'src/main/java'], cwd=root,
                               capture_output=True, text=True, check=True).stdout.split('\n')
        first = {os.path.relpath(n, 'src/main/java') for n in names if n.endswith(('.java', '.kt'))}
    except Exception:
        pass
    print(f'[sources] {len(compiled)} source files compiled, {len(left)} left out (scripts/left-out.txt)')
    if first:
        c, l = first & set(compiled), first & set(left)
        print(f'[sources] of the first commit\'s {len(first)} source files: {len(c)} compiled, {len(l)} left out, '
              f'{len(first) - len(c) - len(l)} merged into others or moved')


main()
