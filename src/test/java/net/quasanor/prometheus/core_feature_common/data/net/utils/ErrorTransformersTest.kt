/*
 * Checks how the error transformers turn failed or error-carrying responses into ServerException
 * codes. Each case builds a Single of a response or an error, composes a transformer onto it, and
 * reads the one error or value that the test observer recorded.
 */
package net.quasanor.prometheus.core_feature_common.data.net.utils

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import io.reactivex.Single
import java.net.UnknownHostException
import net.quasanor.prometheus.core_feature_common.data.net.ServerException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

class ErrorTransformersTest {

    private val json = MediaType.get("application/json")

    private fun codeOf(upstream: Single<Response<JsonObject>>): Int {
        // single() fails the test unless exactly one error was emitted, and the cast fails if that
        // error is not a ServerException.
        val error = upstream.compose(ErrorTransformerForObject()).test().errors().single()
        return (error as ServerException).errorCode
    }

    /**
     * The media type defaults to JSON; passing null builds a body with no content type.
     */
    private fun httpError(code: Int, body: String, type: MediaType? = json) =
        Single.just(Response.error<JsonObject>(code, ResponseBody.create(type, body)))

    @Test
    fun httpErrorsTakeTheirStatusOrTheLostSessionCode() {
        assertEquals(2, codeOf(httpError(401, """{"status":2,"msg":"session closed"}""")))
        // A 401 without a status field falls back to -2140, as does the plain-text 403 below.
        assertEquals(-2140, codeOf(httpError(401, """{"msg":"no status"}""")))
        assertEquals(-2140, codeOf(httpError(403, "forbidden", null)))
        // A 500 is expected to give 1, not the status 7 its body holds.
        assertEquals(1, codeOf(httpError(500, """{"status":7}""")))
    }

    @Test
    fun anErrorInTheBodyGivesItsCodeAndMessage() {
        val body = JsonParser.parseString("""{"error":3,"msg":"wrong password"}""").asJsonObject
        val error = Single.just(Response.success(body)).compose(ErrorTransformerForObject()).test().errors().single()
        assertEquals(3, (error as ServerException).errorCode)
        assertEquals("wrong password", error.message)
    }

    @Test
    fun aRawBodyWithAnErrorGivesItsCodeAndOtherBodiesPassOnWhole() {
        val raw = { body: String -> Single.just(Response.success(ResponseBody.create(json, body))).compose(ErrorTransformerRaw()).test() }
        assertEquals(3, (raw("""{"error":3,"data_error":"wrong password"}""").errors().single() as ServerException).errorCode)
        // A body without an error field reaches the subscriber unchanged and is read back here as
        // the same text.
        assertEquals("""{"items":[]}""", raw("""{"items":[]}""").values().single().body()!!.string())
    }

    @Test
    fun noConnectionAndNotJsonGetTheirCodes() {
        assertEquals(800, codeOf(Single.error(UnknownHostException("sdk-server.example"))))
        assertEquals(805, codeOf(Single.error(JsonSyntaxException("not json"))))
    }
}
