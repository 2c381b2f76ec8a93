/*
 * A WorkManager job that loads a skin APK from the "skin_path" input and installs it through
 * SkinCore.setSkin. Loading builds a separate AssetManager through reflection, adds the APK to it
 * and wraps it in Resources. The result is paired with the APK's package name. A missing file, an
 * archive the package manager cannot parse, or any exception during the reflective setup yields
 * null, and the job then fails.
 */
package qin.skin

import android.content.Context
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.content.res.AssetManager
import android.content.res.Resources
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.nio.file.Files
import java.nio.file.Paths
import syu.reflex.ReflexConstructor
import syu.reflex.ReflexMethod

class LoadSkinWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {


    override fun doWork(): Result {
        val skin = loadSkin(inputData.getString("skin_path") ?: "")
        SkinCore.loge(" skin: ${skin}")
        return skin?.let {
            // Only a successfully built skin reaches SkinCore; every null path falls through to
            // failure.
            SkinCore.skinCore().setSkin(skin)
            Result.success()
        }
            ?: Result.failure()


    }

    fun loadSkin(skinPath: String): Skin? {
        if (!Files.exists(Paths.get(skinPath))) {
            return null
        }
        applicationContext.packageManager.getPackageArchiveInfo(
            skinPath,
            GET_ACTIVITIES
        )
            ?.run {
                try {
                    // AssetManager's constructor and addAssetPath are hidden, so reflection is used
                    val assetManager = ReflexConstructor(AssetManager::class.java).params()
                        .newInstance() as AssetManager
                    SkinCore.loge("ctreated assertManager ${assetManager}")
                    ReflexMethod("addAssetPath").target(assetManager).params(skinPath).call()
                    val resources = applicationContext.resources
                    // The application's display metrics and configuration are reused, so skin
                    // resources resolve for the device's current screen and locale.
                    val skinResources = Resources(
                        assetManager,
                        resources.displayMetrics,
                        resources.configuration
                    )

                    SkinCore.loge("ctreated resources ${skinResources}")
                    // packageName is read from the PackageInfo that run receives, not from the
                    // application.
                    return Skin(skinResources, packageName, skinPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        return null
    }
}
