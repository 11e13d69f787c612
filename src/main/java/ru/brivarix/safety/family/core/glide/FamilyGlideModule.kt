/*
 * Routes Glide's URL image loading through an OkHttp client supplied by Koin under the "Glide"
 * qualifier, replacing Glide's default GlideUrl-to-InputStream loader.
 */
package ru.brivarix.safety.family.core.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.io.InputStream

class FamilyGlideModule : AppGlideModule(), KoinComponent {
    /**
     * The client is resolved only on first read, in registerComponents, so Koin must already hold
     * this qualified client when Glide builds its registry.
     */
    private val okHttpClientLazy = inject<OkHttpClient>(named("Glide"))

    private val okHttpClient: OkHttpClient
        get() = okHttpClientLazy.value

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        glide.registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
