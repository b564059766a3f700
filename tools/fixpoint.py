#!/usr/bin/env python3
"""Keeps excluded-sources.txt honest: compiles (mvn -o compile), appends every file with an error to
the list with its first error, and repeats until the build is green.
Usage: python3 tools/fixpoint.py [--once] [--anew]
  --anew  start from the permanent entries only (the duplicate classes that stay out for good), so
          that every file that compiles now comes in; run it after a change that brings files in.
  --once  one round only."""
import re, subprocess, sys, os
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
once = '--once' in sys.argv
LIST = os.path.join(root, 'excluded-sources.txt')
if '--anew' in sys.argv:
    keep = [l for l in open(LIST) if l.startswith('#') or 'duplicate class' in l]
    open(LIST, 'w').writelines(keep)
KT = re.compile(r'^\[ERROR\] file://(?:\S*?)/target/app-sources/(\S+?\.(?:kt|java)):(\d+):(\d+) (.*)$')
JV = re.compile(r'^\[ERROR\] (?:\S*?)/target/app-sources/(\S+?\.java):\[(\d+),(\d+)\] (.*)$')
def listed():
    s = set()
    for l in open(LIST):
        f = l.split('#')[0].strip()
        if f: s.add(f)
    return s
rnd = 0
while True:
    rnd += 1
    r = subprocess.run(['mvn', '-o', '-q', '-B', 'compile'], cwd=root, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(os.path.join(root, 'target', 'last-build.log'), 'w').write(out)
    if r.returncode == 0:
        print(f'round {rnd}: build OK'); break
    errs = {}
    for line in out.splitlines():
        m = KT.match(line) or JV.match(line)
        if m:
            f = 'src/main/java/' + m.group(1)
            errs.setdefault(f, f'{m.group(1).rsplit("/",1)[-1]}:{m.group(2)}: {m.group(4).strip()}')
    have = listed()
    new = {f: e for f, e in errs.items() if f not in have}
    if not new:
        print(f'round {rnd}: build failed with no new file to leave out; see target/last-build.log'); print(out[-3000:]); sys.exit(1)
    with open(LIST, 'a') as fh:
        for f in sorted(new):
            fh.write(f'{f}  # {new[f][:200]}\n')
    print(f'round {rnd}: {len(new)} files left out ({len(errs)} with errors)', flush=True)
    if once: break
