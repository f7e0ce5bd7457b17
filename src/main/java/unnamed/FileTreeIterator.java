/*
 * The whole tree is listed into a queue when the iterator is made, so later changes on disk are
 * not seen.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Walks a FileTree bottom-up: each directory's contents come before the directory itself, the root last.
 */
public final class FileTreeIterator implements Iterator<File> {
    private final ArrayDeque<File> pending = new ArrayDeque<>();

    public FileTreeIterator(FileTree tree) {
        collect(tree.root);
    }

    private void collect(File file) {
        // Null for a plain file or an unreadable directory, which is then queued as a leaf.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child);
            }
        }
        // Added after its children, which gives bottom-up order: root/a/b.txt yields b.txt, then
        // a, then root.
        pending.add(file);
    }

    @Override
    public boolean hasNext() {
        return !pending.isEmpty();
    }

    @Override
    public File next() {
        // Throws NoSuchElementException when the queue is empty, as the Iterator contract
        // requires.
        return pending.remove();
    }
}
