package com.brivovia.lib.common.util;

/**
 * The memory utilities.
 *
 */
public final class MemoryUtil
{

    /**
     * @return the total amount of used dynamic memory
     */
    private static long usedMemory(final Runtime runtime)
    {
        // Heap currently in use, in bytes: total heap minus free heap.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /** It is not possible to guarantee that all Java object memory
    will be collected.  Instead, the JVM is asked to garbage collect
    until the recovered memory has stabilized. */
    public static void collectGarbage()
    {
        long old = 1;
        final Runtime runtime = Runtime.getRuntime();

        // Stops when a pass frees nothing or frees less than the pass before. For example, passes
        // freeing 800 then 300 bytes stop after the second pass. The old value of 1 means the
        // first pass stops only if it frees nothing or memory grew.
        for (long total = usedMemory(runtime), newTotal; true; old = total - newTotal, total = newTotal)
        {
            runtime.runFinalization();
            runtime.gc();
            Thread.yield();

            newTotal = usedMemory(runtime);
            if ((total - newTotal) == 0) break;
            else if (old > (total - newTotal)) break;
        }//for.
    }

}
