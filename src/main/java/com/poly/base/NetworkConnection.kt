package com.poly.base

import com.quadatro.core.networks.NetworkError
import com.quadatro.core.networks.NetworkRequest
import com.quadatro.utils.Logger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends one NetworkRequest over HttpURLConnection, trying again up to the request's retry count,
 * and answers with the body or the error.
 *
 * The SDK's servers are reached at the addresses the requests name; the system property
 * "inme.server" (for example "http://127.0.0.1:8080") sends them to that server instead.
 */
class NetworkConnection(private val request: NetworkRequest) {

    fun execute(): NetworkResponse {
        var response = connect()
        var retries = request.retryCount
        while (response.hasError() && retries-- > 0) {
            if (request.retryInterval > 0) Thread.sleep(request.retryInterval)
            response = connect()
        }
        return response
    }

    private fun connect(): NetworkResponse {
        val response = NetworkResponse()
        var connection: HttpURLConnection? = null
        try {
            val post = request.requestType == NetworkRequest.RequestType.POST
            connection = URL(serverUrl(if (post) request.url else request.getFullUrl())).openConnection() as HttpURLConnection
            connection.connectTimeout = request.connectionTimeout
            connection.readTimeout = request.readTimeout
            connection.instanceFollowRedirects = request.redirect
            connection.requestMethod = request.requestType.name
            request.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.setRequestProperty("Content-Type", request.contentType)
            if (post) {
                connection.doOutput = true
                connection.outputStream.use { it.write((request.getPostBody() ?: "").toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            response.headers = connection.headerFields
            if (code == HttpURLConnection.HTTP_OK) {
                response.setResponseBytes(read(connection))
            } else {
                response.error = NetworkError(NetworkError.fromCode(code), connection.responseMessage)
            }
        } catch (e: IOException) {
            Logger.iLog(TAG, "request to ${request.url} failed", e)
            response.error = NetworkError(NetworkError.ErrorCodes.NETWORK_IO_ERROR, e.message)
        } finally {
            connection?.disconnect()
        }
        return response
    }

    private fun read(connection: HttpURLConnection): ByteArray {
        val out = ByteArrayOutputStream()
        connection.inputStream.use { it.copyTo(out) }
        return out.toByteArray()
    }

    companion object {
        private const val TAG = "NetworkConnection"

        fun serverUrl(url: String): String {
            val server = System.getProperty("inme.server") ?: return url
            val u = URL(url)
            return server.trimEnd('/') + u.file
        }
    }
}
