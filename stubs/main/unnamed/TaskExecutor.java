// Stand-in for Play services' task executor: runs listeners on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
   @Override
   public void execute(Runnable command) {
      new Handler(Looper.getMainLooper()).post(command);
   }
}
