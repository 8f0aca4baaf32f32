package pair

import app.ai.PairPublishResponse
import com.garroro.app.data.remote.LicenseApiService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Publishes a package with only its digest as metadata (the multipart form of v1/pair/publish). */
suspend fun LicenseApiService.pairPublish(sha256: String, packageBytes: ByteArray): PairPublishResponse =
    pairPublish(
        JSONObject().put("sha256", sha256).toString().toRequestBody("application/json; charset=utf-8".toMediaType()),
        MultipartBody.Part.createFormData(
            "package",
            "package.zlpkg",
            packageBytes.toRequestBody("application/octet-stream".toMediaType()),
        ),
    )
