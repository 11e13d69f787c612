package fileio

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import kotlin.io.AccessDeniedException
import kotlin.io.FileWalkDirection

/**
 * An extension of [Sequence] interface, providing [FileTreeWalk.iterator] function.
 *
 * @param root Root file or directory of this file tree walk.
 * @param direction Direction of the file tree walk, can be [FileWalkDirection.TOP_DOWN] or [FileWalkDirection.BOTTOM_UP].
 * @param onEnter Function that is called before entering directory. `false` result of this function skips the directory. Applies to directories only.
 * @param onLeave Function that is called after leaving directory. Applies to directories only.
 * @param onFail Function that is called when listing a directory fails. First parameter is [File], where error is raised. Second parameter is [IOException] with error description, an [AccessDeniedException]. No more than one call of this function is possible per directory.
 * @param maxDepth Maximum depth of a directory tree to traverse. By default, there is no limit.
 */
class FileTreeWalk private constructor(
    private val root: File,
    private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    private val onEnter: ((File)-> Boolean)?,
    private val onLeave: ((File)-> Unit)?,
    private val onFail: ((File, IOException)-> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
): Sequence<File> {

    /**
     * Creates a file tree walk starting at [start]; [direction] defaults to [FileWalkDirection.TOP_DOWN].
     */
    constructor(start: File, direction: FileWalkDirection = FileWalkDirection.TOP_DOWN) : this(start, direction, null, null, null)

    /**
     * Returns an iterator walking through files.
     */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    /**
     * Abstract class that encapsulates file visiting in depth-first order.
     * Calling [nextFile] consequently reports next [File], that should be visited.
     */
    private abstract class WalkState(val root: File) {
        /**
         * Returns next [File] to be visited in DFS, when called consequently.
         */
        abstract fun nextFile(): File?
    }

    /**
     * Base state for walking through a directory.
     */
    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    /**
     * Iterator class, implements all the logic of file traversal.
     * For each visited directory, if iterates its subdirectories recursively,
     * and if necessary, directory itself later.
     */
    private inner class FileTreeIterator
    /**
     * Creates iterator, and initializes inner state with [root].
     * [root] can be any file - non-existent, a simple file, or a directory.
     */
    : AbstractIterator<File>() {

        /**
         * Stack to hold walking state at each depth level of walking tree during iteration
         */
        private val state = ArrayDeque<WalkState>()

        // A root that is neither a directory nor a file, such as a missing path, yields an empty
        // sequence.
        init {
            if (root.isDirectory) {
                state.push(directoryState(root))
            } else if (root.isFile) {
                state.push(SingleFileState(root))
            } else {
                // Marks the iterator finished up front, so computeNext is never called.
                done()
            }
        }

        override fun computeNext() {
            val nextFile = nextFile()
            if (nextFile != null) {
                setNext(nextFile)
            } else {
                done()
            }
        }

        /**
         * Returns [DirectoryState] instance, corresponding to [FileTreeWalk.direction],
         * pointing to a [file] to start iteration from.
         */
        private fun directoryState(file: File): DirectoryState = when (direction) {
                // Both states report the directory itself, so it is returned once in either
                // direction.
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(file)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(file)
            }

        /**
         * Computes next [File] to visit during iteration
         */
        private fun nextFile(): File? {
            // Each turn either returns a file, pushes a child directory's state or pops a finished
            // state.
            while (true) {
                // An empty stack means every state is exhausted and iteration ends.
                val top = state.peek() ?: return null
                val file = top.nextFile()
                if (file != null) {
                    // The top state also returns its own directory, and pushing that again would
                    // loop forever. A depth example: with maxDepth 2, children of the root are
                    // entered (stack size 1), but grandchild directories are returned as plain
                    // entries (stack size 2).
                    if (file != top.root && file.isDirectory && state.size < maxDepth) {
                        // The pushed state reports this directory itself: in top-down order on the
                        // next turn, in bottom-up order after its contents.
                        state.push(directoryState(file))
                    } else {
                        return file
                    }
                } else {
                    // A finished state is removed and the walk resumes in the parent directory.
                    state.pop()
                }
            }
        }

        /**
         * DirectoryState implementation fo visiting directory in bottom-up direction.
         * Depth-first order introduces simple restrictions:
         * 1. directory can't be visited until all of its files are visited,
         * 2. directory can be visited only once.
         */
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            /**
             * Was rootDir visited? false -> no, true -> yes
             */
            private var rootVisited = false

            /**
             * File list created for rootDir
             */
            private var fileList: Array<File>? = null

            /**
             * Index of the next file to return from [fileList]
             */
            private var fileIndex = 0

            /**
             * `true` if listing rootDir failed.
             */
            private var failed = false

            /**
             * Contents come before the directory itself. Entries follow listFiles order, which is
             * not guaranteed to be sorted.
             */
            override fun nextFile(): File? {

                // The directory is listed on the first call, after onEnter, and never listed
                // again.
                if (!failed && fileList == null) {
                    // A rejected directory is never returned, and onLeave is not called for it.
                    if (onEnter?.invoke(root) == false) {
                        return null
                    }
                    fileList = root.listFiles()
                    if (fileList == null) {
                        // The failure is reported once. The directory is still returned
                        // afterwards, with no entries before it.
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        failed = true
                    }
                }

                // Entries are returned one per call; nextFile pushes a state for any entry that is
                // a directory.
                if (fileList != null && fileIndex < fileList!!.size) {
                    return fileList!![fileIndex++]
                }

                // Return rootDir only once
                if (!rootVisited) {
                    // Returned only after every listed entry has been handed out.
                    rootVisited = true
                    return root
                } else {
                    // Runs on the call after the directory was returned. The null result makes
                    // nextFile pop this state.
                    onLeave?.invoke(root)
                    return null
                }
            }

        }

        /**
         * DirectoryState implementation fo visiting directory in top-down direction.
         * Subdirectories are placed into [state].
         */
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            /** Was rootDir visited? false -> no, true -> yes */
            private var visited = false
            /** File list created for rootDir, listed lazily after rootDir was visited */
            private var fileList: Array<File>? = null
            /** Index of the next file to return from [fileList] */
            private var fileIndex = 0

            /**
             * The directory is returned before it is listed, so a caller sees it before its
             * contents are read.
             */
            override fun nextFile(): File? {
                // visit rootDir only once
                if (!visited) {
                    // A rejected directory is neither returned nor listed, and onLeave is not
                    // called for it.
                    if (onEnter?.invoke(root) == false) {
                        return null
                    }
                    visited = true
                    return root
                } else if (fileList == null || fileIndex < fileList!!.size) {
                    // if fileList is null, then listFiles is not tried yet
                    if (fileList == null) {
                        // Listing is deferred to the second call.
                        fileList = root.listFiles()
                        if (fileList == null) {
                            // Failure is not retried: the null result below pops this state.
                            onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        }
                        // An empty or unreadable directory is left at once, with onLeave called
                        // just after it is returned.
                        if (fileList == null || fileList!!.size == 0) {
                            onLeave?.invoke(root)
                            return null
                        }
                    }
                    // if there are files left, return next of them
                    return fileList!![fileIndex++]
                } else {
                    // rootDir and fileList was visited
                    onLeave?.invoke(root)
                    // Reached only once every listed entry has been returned.
                    return null
                }
            }

        }

        /**
         * Accepts a [rootFile] of any possible type (directory or not), and returns it as a single element [File] sequence.
         * Can be used for cases when [rootFile] type is not defined in advance.
         */
        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {

            /** Was rootFile visited? false -> no, true -> yes */
            private var visited = false

            /**
             * Returns the root file once, then null.
             */
            override fun nextFile(): File? {
                if (visited) {
                    return null
                } else {
                    visited = true
                    return root
                }
            }

        }

    }

}
