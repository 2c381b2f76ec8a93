/*
 * A WorkManager job that copies a file from the "source" path to the "dest" path. It fails when
 * either input is missing, and otherwise reports success or failure to match FileUtils.copy's
 * boolean result.
 */
package qin.skin

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import syu.utils.FileUtils

class CopySkinWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        val source = inputData.getString("source")
        val dest = inputData.getString("dest")
        if (source == null || dest == null) {
            return Result.failure()
        }
        val result = FileUtils.copy(source, dest)
        return if (result) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
