package com.lanrevan.sdk.pay;

import com.lanrevan.sdk.exception.PayException;
import com.lanrevan.sdk.log.Trace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to the pay server and reads its answer.
 */
class HttpRequester {

	static class Response {
		private final String body;

		Response(String body) {
			this.body = body;
		}

		String getBody() {
			return body;
		}
	}

	static Response request(String url, String signal, Map<String, Object> params) throws PayException {
		Trace.i("sign:" + signal);
		return request(url, params);
	}

	static Response request(String url, Map<String, Object> params) throws PayException {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					body.write(buffer, 0, n);
				}
				in.close();
				return new Response(body.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			throw new PayException(e);
		}
	}
}
