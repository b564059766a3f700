// Android steps of the Maven build, run by exec-maven-plugin as `java build/AndroidPrep.java ...`
// (JDK single-file launch: nothing to install besides the JDK and Debian's aapt).
//
//   sources TARGET SRC_JAVA LIST
//       (initialize) copies SRC_JAVA into TARGET/app-sources, the build's source root, less the
//       files named in LIST (one path a line from the project's root; text after '#' is the
//       first error that keeps the file out), with the stand-ins of stubs/java, and removes the
//       app's classes of an earlier build.
//   aars TARGET
//       (initialize) target/aars/main/*.aar and target/aars/test/*.aar, copied there by
//       dependency:copy-dependencies, are unzipped next to themselves, and their classes.jar and
//       libs/*.jar are exploded into target/classes (main) and target/test-classes (test only),
//       the folders that kotlinc, javac and surefire already have on their class path.
//       META-INF/services files are merged, not overwritten.
//   aapt TARGET SRC_MAIN FRAMEWORK_RES_APK
//       (generate-sources) R.java for the app and every library package (--extra-packages, same
//       ids) into target/generated-sources/aapt, and target/aapt/resources.ap_ for Robolectric.
//       The libraries' res/ folders are copied to target/aapt/res/ and cleaned of what Debian's
//       aapt (aapt1, framework of API 29) rejects: <id> tags, and references to android:
//       attributes and resources that its framework-res.apk does not have.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * The aapt subcommand lists the folders that aars unzipped under target/aars/main, so aars must
 * run first. The static framework set is filled by loadFramework and then read by badRef and clean
 * during the same aapt run.
 */
public class AndroidPrep {
    /**
     * clean compares each attribute's namespace URI with this one to find android: attributes,
     * which needs the namespace-aware parser that cleanCopy sets up.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * a[0] picks the subcommand and the other arguments are read by position with no count check,
     * so a short argument list ends in an array index exception.
     */
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "aars" -> {
                Path t = Path.of(a[1]);
                // The mark file lies inside aars itself, and upToDate skips it by equality.
                // Passing pom.xml makes an edit of the pom rerun the step.
                if (upToDate(t.resolve("aars/.exploded"), t.resolve("aars"), t.resolveSibling("pom.xml"))) return;
                explode(t.resolve("aars/main"), t.resolve("classes"));
                explode(t.resolve("aars/test"), t.resolve("test-classes"));
                // The mark is written only after both explode calls return, so a failure partway
                // leaves no mark and the next build redoes the work.
                Files.writeString(t.resolve("aars/.exploded"), "");
            }
            case "aapt" -> aapt(Path.of(a[1]), Path.of(a[2]), a[3]);
            case "sources" -> sources(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /** true when mark exists and is newer than every file under the given paths (a rebuild skips the step) */
    static boolean upToDate(Path mark, Path... inputs) throws IOException {
        // No mark means the step never completed, so it must run.
        if (!Files.exists(mark)) return false;
        var t = Files.getLastModifiedTime(mark);
        for (Path in : inputs) {
            // An input that does not exist counts for nothing; if none exists the result is true.
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                // Any regular file strictly newer than the mark forces a rerun, and equal times
                // count as up to date. A file whose time cannot be read counts as newer, so errors
                // lead to a rebuild.
                if (s.filter(Files::isRegularFile).filter(p -> !p.equals(mark))
                        .anyMatch(p -> { try { return Files.getLastModifiedTime(p).compareTo(t) > 0; } catch (IOException e) { return true; } }))
                    return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- sources
    static void sources(Path t, Path java, Path list) throws IOException {
        // root is the folder of the list file, and both the paths in the list and stubs/java are
        // resolved against it.
        Path root = list.toAbsolutePath().getParent(), out = t.resolve("app-sources");
        Set<Path> left = new HashSet<>();
        for (String l : Files.readAllLines(list)) {
            // Everything from the first '#' on is cut, then the line is trimmed, so blank and
            // comment-only lines are skipped. For example, "src/main/java/a/B.kt # unresolved X"
            // keeps "src/main/java/a/B.kt".
            String f = l.replaceAll("#.*", "").trim();
            // Listed paths are normalized so they compare equal to the walked files, which are
            // made absolute and normalized the same way before the lookup.
            if (!f.isEmpty()) left.add(root.resolve(f).normalize());
        }
        // app-sources is rebuilt from scratch on each run, so a file newly added to the list does
        // not stay in it.
        deleteTree(out);
        // classes of files now left out must not linger from an earlier build (the libraries'
        // classes, exploded there too, stay)
        deleteTree(t.resolve("classes/fr"));
        deleteTree(t.resolve("classes/unnamed"));
        int n = 0;
        try (Stream<Path> s = Files.walk(java)) {
            for (Path src : s.filter(Files::isRegularFile).toList()) {
                if (left.contains(src.toAbsolutePath().normalize())) continue;
                Path dst = out.resolve(java.relativize(src).toString());
                Files.createDirectories(dst.getParent());
                // There is no REPLACE_EXISTING option, so a stub whose relative path matches an
                // app source makes the stub copy below throw: the two trees must not overlap.
                Files.copy(src, dst);
                n++;
            }
        }
        // the plain stand-ins of the libraries that no registry serves (stubs/java: sherpa-onnx,
        // Vosk's Android classes) are built with the app
        Path stubs = root.resolve("stubs/java");
        if (Files.isDirectory(stubs)) {
            try (Stream<Path> s = Files.walk(stubs)) {
                for (Path src : s.filter(Files::isRegularFile).toList()) {
                    Path dst = out.resolve(stubs.relativize(src).toString());
                    Files.createDirectories(dst.getParent());
                    Files.copy(src, dst);
                    n++;
                }
            }
        }
        // n counts app sources plus stubs; left.size() counts listed paths, whether or not those
        // files exist.
        System.out.println("[android-prep] " + n + " source files built, " + left.size() + " left out (" + list.getFileName() + ")");
    }

    // ---------------------------------------------------------------- AARs
    static void explode(Path aars, Path out) throws IOException {
        // A missing scope folder, such as no test AARs, does nothing.
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(out);
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            // The sort gives a fixed write order: a later AAR overwrites an earlier one's file of
            // the same name, except service files, which explodeJar appends.
            list = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        int n = 0;
        for (Path aar : list) {
            String name = aar.getFileName().toString();
            // The name loses ".aar", so target/aars/main/core-1.aar unzips into
            // target/aars/main/core-1, the folder that aapt later scans for res and R.txt.
            Path dir = aars.resolve(name.substring(0, name.length() - 4));
            // The folder is cleared first so that entries dropped from a newer AAR do not survive
            // from the last unzip.
            deleteTree(dir);
            unzip(aar, dir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            // classes.jar goes first, then the libs jars in name order; n adds up only the .class
            // entries.
            for (Path jar : jars) n += explodeJar(jar, out);
        }
        System.out.println("[android-prep] " + list.size() + " AARs, " + n + " class files -> " + out);
    }

    /**
     * Directories, the manifest, every module-info.class and all META-INF/versions/ entries are
     * skipped, so only a jar's base files reach out.
     */
    static int explodeJar(Path jar, Path out) throws IOException {
        int n = 0;
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                        || name.startsWith("META-INF/versions/")) continue;
                Path p = out.resolve(name).normalize();
                // An entry whose normalized path leaves out, such as "../x", is skipped.
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                // On a ZipInputStream, readAllBytes reads only the current entry.
                byte[] data = z.readAllBytes();
                // A services file already written by another jar gets a newline and then this
                // jar's lines appended, so the providers of both jars stay listed.
                if (name.startsWith("META-INF/services/") && Files.exists(p)) {
                    Files.write(p, ("\n").getBytes(), StandardOpenOption.APPEND);
                    Files.write(p, data, StandardOpenOption.APPEND);
                } else {
                    // Any other file that already exists is overwritten.
                    Files.write(p, data);
                }
                if (name.endsWith(".class")) n++;
            }
        }
        return n;
    }

    /**
     * Extracts every entry under dir with the same path check as explodeJar, but filters nothing
     * and replaces existing files.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                if (!p.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Deletes p and all it contains; a missing p is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts each child before its parent, because a parent's path is a
            // prefix of its children's, so every folder is empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
        }
    }

    // ---------------------------------------------------------------- aapt
    static Set<String> framework = new HashSet<>(); // "attr/name", "color/name", ... public in framework-res.apk

    static void aapt(Path t, Path main, String fw) throws Exception {
        Path work = t.resolve("aapt");
        // The mark is resources.ap_, the output of the last successful aapt package. The inputs
        // include everything under aars, so a new or re-exploded AAR reruns aapt.
        if (upToDate(work.resolve("resources.ap_"), main.resolve("res"), main.resolve("AndroidManifest.xml"), t.resolve("aars"))) return;
        Files.createDirectories(work);
        // This must run before cleanCopy, whose checks look names up in the framework set.
        loadFramework(fw, work.resolve("framework-public.txt"));
        // aapt knows only the API 29 foreground-service types: later ones (microphone, specialUse...)
        // are left out of its copy of the manifest; Robolectric reads the manifest itself.
        Path manifeste = work.resolve("AndroidManifest.xml");
        // Only the listed types are kept in each foregroundServiceType value:
        // "dataSync|microphone" becomes "dataSync". A value like "specialUse" alone removes the
        // whole attribute, because the replacement is then empty.
        Files.writeString(manifeste, Pattern.compile("android:foregroundServiceType=\"([^\"]*)\"").matcher(
                Files.readString(main.resolve("AndroidManifest.xml"))).replaceAll(m -> {
            List<String> connus = Arrays.stream(m.group(1).split("\\|")).filter(v -> Set.of("dataSync",
                    "mediaPlayback", "phoneCall", "location", "connectedDevice", "mediaProjection").contains(v)).toList();
            return connus.isEmpty() ? "" : "android:foregroundServiceType=\"" + String.join("|", connus) + "\"";
        }));
        // -f overwrites existing output, -m puts R.java under package folders in the -J directory,
        // and --auto-add-overlay accepts resources found only in the later -S folders.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifeste.toString(),
                "-S", main.resolve("res").toString()));
        // The TreeSet keeps package names unique and sorted, so a package shared by two AARs is
        // passed once and the joined argument stays the same across runs.
        TreeSet<String> pkgs = new TreeSet<>();
        Path libs = t.resolve("aars/main");
        // The cleaned copies are made again on each run.
        deleteTree(work.resolve("res"));
        List<Path> dirs;
        // Files.list throws if aars/main is missing. isDirectory keeps the unzipped AAR folders
        // and drops the .aar files next to them.
        try (Stream<Path> s = Files.list(libs)) {
            dirs = s.filter(Files::isDirectory).sorted().toList();
        }
        int dropped = 0;
        for (Path d : dirs) {
            Path res = d.resolve("res");
            if (Files.isDirectory(res)) {
                // Each library gets its own folder named after its AAR, added as a further -S
                // after the app's res.
                Path fixed = work.resolve("res").resolve(d.getFileName());
                dropped += cleanCopy(res, fixed);
                cmd.add("-S");
                cmd.add(fixed.toString());
            }
            Path rtxt = d.resolve("R.txt");
            // A library with an absent or empty R.txt gets no R class. Otherwise the first
            // package="..." in its manifest names the package, and a manifest with no match adds
            // nothing.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(d.resolve("AndroidManifest.xml")));
                if (m.find()) pkgs.add(m.group(1));
            }
        }
        Path gen = t.resolve("generated-sources/aapt");
        // Emptied so that R.java files of libraries removed since the last run do not remain.
        deleteTree(gen);
        Files.createDirectories(gen);
        cmd.addAll(List.of("-I", fw, "-J", gen.toString(), "-F", work.resolve("resources.ap_").toString()));
        // Each listed package also gets an R.java with the app's ids; the names are joined with
        // ':', as in "a.b:c.d".
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        System.out.println("[android-prep] " + (dirs.size()) + " libraries, " + pkgs.size()
                + " R packages, " + dropped + " references unknown to the API 29 framework dropped");
        // The command is saved, joined with spaces and unquoted, so a failed run can be replayed
        // by hand.
        Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build console, and a non-zero exit fails the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: see " + work.resolve("aapt-command.txt"));
    }

    /**
     * Fills framework with "type/name" entries parsed from aapt's dump of fw. The results are
     * cached in a text file that is rebuilt only when it is missing or older than fw.
     */
    static void loadFramework(String fw, Path cache) throws Exception {
        if (!Files.exists(cache) || Files.getLastModifiedTime(cache).compareTo(Files.getLastModifiedTime(Path.of(fw))) < 0) {
            // Merging stderr into the stream that is read keeps the process from blocking on an
            // unread error pipe.
            Process p = new ProcessBuilder("aapt", "dump", "resources", fw).redirectErrorStream(true).start();
            // Only lines matching this pattern are kept, and group 1 goes into the set, for
            // example "attr/textColor".
            Pattern spec = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:([a-z\\-]+/[A-Za-z0-9_.]+): flags=0x40000000");
            List<String> out = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; ) {
                    Matcher m = spec.matcher(l);
                    if (m.find()) out.add(m.group(1));
                }
            }
            // A failed dump throws before the cache is written, so any earlier cache stays as it
            // was.
            if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources failed: " + fw);
            Files.write(cache, out);
        }
        framework.addAll(Files.readAllLines(cache));
    }

    static final Pattern FW_REF = Pattern.compile("[@?]android:(?:([a-z\\-]+)/)?([A-Za-z0-9_.]+)");

    /** true when a value names a framework attribute or resource that framework-res.apk lacks */
    static boolean badRef(String v) {
        Matcher m = FW_REF.matcher(v);
        // Every reference in the value is checked, and one unknown reference makes the whole value
        // bad. For example, "@android:color/white" is looked up as "color/white", and
        // "?android:textColor" as "attr/textColor".
        while (m.find()) {
            String type = m.group(1) == null ? "attr" : m.group(1);
            if (!framework.contains(type + "/" + m.group(2))) return true;
        }
        return false;
    }

    /**
     * Non-XML files are copied unchanged, and XML files are parsed, cleaned and written back.
     * Returns how many elements and attributes were removed.
     */
    static int cleanCopy(Path from, Path to) throws Exception {
        // A one-element array lets the recursive calls of clean add to a single counter.
        int[] dropped = {0};
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Transformer tr = TransformerFactory.newInstance().newTransformer();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path src : s.filter(Files::isRegularFile).toList()) {
                Path dst = to.resolve(from.relativize(src).toString());
                Files.createDirectories(dst.getParent());
                // There is no replace option here; to lies under work/res, which aapt deletes
                // first.
                if (!src.toString().endsWith(".xml")) { Files.copy(src, dst); continue; }
                Document doc = f.newDocumentBuilder().parse(src.toFile());
                // Folders named values, values-v21 and so on hold declarations and are cleaned
                // element by element; other XML, such as layouts, is cleaned attribute by
                // attribute.
                boolean values = src.getParent().getFileName().toString().startsWith("values");
                clean(doc.getDocumentElement(), values, dropped);
                tr.transform(new DOMSource(doc), new StreamResult(dst.toFile()));
            }
        }
        return dropped[0];
    }

    /**
     * Walks e's children depth first, removing or rewriting them, and adds one to dropped[0] for
     * each removal.
     */
    static void clean(Element e, boolean values, int[] dropped) {
        for (Node c = e.getFirstChild(); c != null; ) {
            // next is taken before any change, so removing or replacing c does not lose the walk's
            // place.
            Node next = c.getNextSibling();
            if (c instanceof Element ch) {
                String tag = ch.getTagName(), name = ch.getAttribute("name");
                boolean drop = false;
                if (values) {
                    // These tags are dropped. So is an item or attr named android:x whose attr/x
                    // is not public in the framework, and any element whose only child is text
                    // holding an unknown android: reference. An <id> is rewritten instead.
                    if (Set.of("macro", "overlayable", "staging-public-group", "staging-public-group-final").contains(tag))
                        drop = true;
                    else if ((tag.equals("item") || tag.equals("attr")) && name.startsWith("android:")
                            && !framework.contains("attr/" + name.substring(8)))
                        drop = true;
                    else if (ch.getChildNodes().getLength() == 1 && ch.getFirstChild() instanceof Text tx
                            && badRef(tx.getData()))
                        drop = true;
                    else if (tag.equals("id")) {
                        // aapt1 knows <item type="id" name="..."/> only
                        Element item = e.getOwnerDocument().createElement("item");
                        // The new item carries only the type and the name; other attributes and
                        // content of the id element are not copied.
                        item.setAttribute("type", "id");
                        item.setAttribute("name", name);
                        e.replaceChild(item, ch);
                    }
                }
                // Removed children are not walked into, and the walk moves on to the sibling saved
                // before the removal.
                if (drop) { e.removeChild(ch); dropped[0]++; c = next; continue; }
                if (!values) {
                    NamedNodeMap at = ch.getAttributes();
                    // The loop goes backwards because removing an attribute shifts the indices of
                    // later ones in the NamedNodeMap.
                    for (int i = at.getLength() - 1; i >= 0; i--) {
                        Attr x = (Attr) at.item(i);
                        boolean unknownAttr = ANDROID_NS.equals(x.getNamespaceURI())
                                && !framework.contains("attr/" + x.getLocalName());
                        if (unknownAttr || badRef(x.getValue())) { ch.removeAttributeNode(x); dropped[0]++; }
                    }
                }
                // Recursion reaches nested elements, such as items inside a style or views inside
                // a layout.
                clean(ch, values, dropped);
            }
            c = next;
        }
        // The child loop never checks the root element itself, so its attributes are checked here,
        // once, at the top-level call.
        if (!values && e.getParentNode() instanceof Document) {
            NamedNodeMap at = e.getAttributes();
            for (int i = at.getLength() - 1; i >= 0; i--) {
                Attr x = (Attr) at.item(i);
                if ((ANDROID_NS.equals(x.getNamespaceURI()) && !framework.contains("attr/" + x.getLocalName()))
                        || badRef(x.getValue())) { e.removeAttributeNode(x); dropped[0]++; }
            }
        }
    }
}
