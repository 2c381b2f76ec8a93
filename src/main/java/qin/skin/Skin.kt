package qin.skin

import android.content.Context
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.content.res.AssetManager
import android.content.res.Resources
import java.io.File
import syu.reflex.ReflexConstructor
import syu.reflex.ReflexMethod

/**
 * A loaded skin package: its resources, read through an AssetManager of its own, and the package
 * name its resources are declared under.
 */
class Skin(val resources: Resources, val packageName: String, val path: String) {

    override fun toString(): String = "Skin(packageName=$packageName, path=$path)"

    companion object {
        /**
         * Opens the package file at path as a skin. Returns null when the file is missing, is not a
         * readable package, or setup throws.
         */
        fun loadSkin(context: Context, path: String): Skin? {
            if (!File(path).exists()) {
                return null
            }
            val info = context.packageManager.getPackageArchiveInfo(path, GET_ACTIVITIES)
                ?: return null
            return try {
                // AssetManager's constructor and addAssetPath are hidden, so reflection is used
                val assetManager = ReflexConstructor(AssetManager::class.java).params()
                    .newInstance() as AssetManager
                ReflexMethod("addAssetPath").target(assetManager).params(path).call()
                val resources = context.resources
                Skin(
                    Resources(assetManager, resources.displayMetrics, resources.configuration),
                    info.packageName,
                    path
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
