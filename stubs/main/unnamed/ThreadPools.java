// Stand-in for Play services' TaskExecutors.
package unnamed;

public final class ThreadPools {
   public static final TaskExecutor DEFAULT_EXECUTOR = new TaskExecutor();
}
