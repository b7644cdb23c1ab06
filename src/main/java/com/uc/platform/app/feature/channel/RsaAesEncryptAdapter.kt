/*
 * Encrypts the channel SDK's traffic with a hybrid scheme. A random 16-character AES session key
 * is created on first use and reused for the rest of the adapter's life. fillRequestHeader sends
 * that key RSA-encrypted with the header public key, while encrypt and decrypt apply AES with the
 * same key to message bodies and Base64-encode the results. All three paths get the key through
 * ensureSessionKey, so the key in the header always matches the one used for the body. Failures
 * are printed and returned as null instead of being thrown.
 */
package com.uc.platform.app.feature.channel

import android.util.Base64
import com.uc.channelsdk.base.export.IEncryptAdapter
import com.uc.platform.base.log.PlatformLog
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES/RSA加密
 * fillRequestHeader 设置 ,返回AES 的key明文经过 RSA加密的内容
 * encrypt  设置，直接返回加密后的内容
 * decrypt  设置返回解密后的内容
 * - 另外
 * 需要两个公钥 准备好
 */
class RsaAesEncryptAdapter : IEncryptAdapter {
    private val publicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg+W58yVda4gwJ9yKSEije8UWd+QlYvDlyUr+foEZ4v" +
                    "552qTA1wgkIdRh6yXCyQqYEr4gEoyEmwe8b6R3oXenuiSpm0es+OG9c8jtwHUC62/sevuSv+dikMVa96ricYTI5e" +
                    "5FApuJ8pgbZLQGsNzXFct0UMlGj9ATOa1i/QgOooNKDRZImEwFVyIK5xfYcPRayYbDjMKtf30Q0+MvMseCP7tKLN" +
                    "eNkwN3rRvUb9u7fmc1/9ZwHe+x1BciTSF3Pn66TXMMFFNgH98uhcYB7Tn0EzMz3L2sl8wEMMGz0dloi4tY9CgnhqQ" +
                    "+hR3vftD1a8fclx3Zq24M3epeNnvmLkwI8QIDAQAB"
    /**
     * This is a Base64 X.509 public key, parsed by loadPublicKey for the Custom-Aes-Key header.
     */
    private val headerPublicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApkXXKCJG37lfloIdW+GWR7F37Vw" +
                    "/V57xaTejRFRqXya/3grgW0lLS8LKhc2i6RuDbwZH17cKZrW1fGvRs6PFRRC6MiC0qfWuNGW1c45kWNcVgbJcq2" +
                    "Xs/sCPa835c9psSYQpj0tbISoKRzXwyNmrNeEYcmvzLrcmTfFyFKRhffDdYXtNlqmoOOsBA72zgLJCaS01ui/Wz" +
                    "Oh8wAblXL8xsmwakgh9qJdCgD6/PTOZ9+5qs9ibjLBy8M1zT2vb9TKIbJE94Ye38nRoGkGn+LdCmMLwnqroDtt0" +
                    "OWZkeAIXjtJRAN1rcyOC7VL5ScaRHxZlqv3WoWnT2h/czDykELiyZwIDAQAB"
    private val transformation = "RSA/ECB/PKCS1Padding"
    private val KEY_ALGORITHM = "RSA"
    /**
     * 117 = 128 − 11: PKCS#1 v1.5 padding takes 11 bytes of a 128-byte RSA block.
     */
    private val maxEncryptBlock = 117
    private val blockSize = 128
    /**
     * Empty means no session key exists yet. ensureSessionKey fills it once and never clears it.
     */
    private var aesKey = ""

    /**
     * A null map is left untouched. If RSA encryption fails, Custom-Aes-Key is left out, but
     * Accept-Encrypt and Accept-Version are still set.
     */
    override fun fillRequestHeader(header: MutableMap<String, String>?) {
        header?.run {
            this["Accept-Encrypt"] = "rsa_aes;CHIHUO"
            val encrypt: String? = rsaEncryptBase64(ensureSessionKey(), headerPublicKey)
            encrypt?.let {
                this.put("Custom-Aes-Key", it)
            }
            this.put("Accept-Version", "1.6.3.155;app;CHIHUO")
        }
    }

    override fun encrypt(input: String?): String? {
        PlatformLog.e("ChannelEncryptAdapterImpl", "encrypt length=${input?.length}")
        return aesEncrypt(ensureSessionKey(), input)
    }

    override fun decrypt(input: String?): String? {
        return aesDecrypt(ensureSessionKey(), input)
    }


    /**
     * Picks 16 random hex characters, such as "3fa09c1d7e2b8465". Their UTF-8 bytes make exactly
     * 16 bytes, the length of an AES-128 key.
     */
    private fun ensureSessionKey(): String {
        if (aesKey.isEmpty()) {
            val random = SecureRandom()
            val builder = StringBuilder()
            (0..15).forEach { _ ->
                builder.append("abcdef0123456789"[random.nextInt(16)])
            }
            aesKey = builder.toString()
        }
        return aesKey
    }

    /**
     * Splits the UTF-8 bytes into chunks of at most 117, encrypts each one separately and joins
     * the ciphertexts before Base64. For example, 250 bytes become chunks of 117, 117 and 16,
     * giving three blocks. The 16-byte session key fits in one block.
     */
    private fun rsaEncryptBase64(dataStr: String, publicKeyStr: String): String? {
        try {
            val data = dataStr.toByteArray(Charset.forName("UTF-8"))
            val cipher = Cipher.getInstance(transformation)
            // A null key from loadPublicKey makes cipher.init throw, and the catch turns that into
            // a null return.
            val publicKey = loadPublicKey(publicKeyStr)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val inputLen = data.size
            val out = ByteArrayOutputStream()
            var offset = 0
            var cache: ByteArray
            var i = 0
            // 对数据分段加密
            while (inputLen - offset > 0) {
                if (inputLen - offset > maxEncryptBlock) {
                    cache = cipher.doFinal(data, offset, maxEncryptBlock)
                } else {
                    cache = cipher.doFinal(data, offset, inputLen - offset)
                }
                out.write(cache, 0, cache.size)
                i++
                offset = i * maxEncryptBlock
            }
            val encryptedData = out.toByteArray()
            out.close()
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Decodes the Base64 text, parses it as an X.509 RSA public key and returns null on any
     * failure.
     */
    private fun loadPublicKey(publicKey: String): PublicKey? {
        try {
            val buffer = Base64.decode(publicKey, Base64.NO_WRAP)
            val keySpec = X509EncodedKeySpec(buffer)
            val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
            return keyFactory.generatePublic(keySpec)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Cipher.getInstance("AES") uses the provider's default mode and padding; aesDecrypt uses the
     * same string, so the two stay compatible. Null data returns null.
     */
    private fun aesEncrypt(deskey: String, data: String?): String? {
        data?.let {
            try {
                val key = SecretKeySpec(deskey.toByteArray(Charsets.UTF_8), "AES")
                val cipher = Cipher.getInstance("AES")
                val byteContent = data.toByteArray(Charset.forName("UTF-8"))
                cipher.init(Cipher.ENCRYPT_MODE, key) // 初始化为加密模式的密码器
                val result = cipher.doFinal(byteContent) // 加密
                return Base64.encodeToString(result, Base64.NO_WRAP) //通过Base64转码返回
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return null
    }

    /**
     * A null or malformed input, or a failed decryption, ends in the catch and returns null.
     */
    private fun aesDecrypt(deskey: String, data: String?): String? {
        try {
            val key = SecretKeySpec(deskey.toByteArray(Charsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, key) // 初始化为解密模式的密码器
            val base = Base64.decode(data, Base64.NO_WRAP)
            base?.let {
                val result = cipher.doFinal(it) // 解密
                return String(result, Charsets.UTF_8) // 按 UTF-8 还原明文
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }
}
