/*
 * Tests ASUSDecrypt's command-line entry and its DecrypeData method, which the stubbed cases show
 * decrypting the input with AESBase64 and then decrypting the cusid field inside the resulting
 * JSON. Static mocks of AESBase64 fix what each decode call returns, keyed by the exact
 * cipher-text argument and any key. Try-with-resources closes each mock, so the last test runs
 * against the real codec.
 */
package com.teltario.healthhub.asusutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;

import com.teltario.healthhub.codec.AESBase64;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.sf.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

public class ASUSDecryptTest {

    @Test
    public void mainWithoutArgumentReportsMissingParameter() {
        // Keep the real stream so the finally block can restore it even if main throws; otherwise
        // later tests would print into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes printed text reach the buffer before it is read.
        System.setOut(new PrintStream(buf, true));
        try {
            ASUSDecrypt.main();
        } finally {
            System.setOut(out);
        }
        assertEquals("*** Missing parameter.", buf.toString().trim());
    }

    @Test
    public void decryptsDataAndItsCusid() {
        try (MockedStatic<AESBase64> codec = mockStatic(AESBase64.class)) {
            // Matching on eq lets one stub serve the outer decode and the second serve the nested
            // cusid decode, while anyString keeps the test independent of the key used.
            codec.when(() -> AESBase64.decodeToString(eq("DATA"), anyString()))
                    .thenReturn("{\"cusid\":\"ENC-ID\",\"device\":\"watch\"}");
            codec.when(() -> AESBase64.decodeToString(eq("ENC-ID"), anyString())).thenReturn("C1001");

            // Trace: "DATA" decodes to JSON holding cusid "ENC-ID", which decodes to "C1001";
            // device passes through unchanged.
            JSONObject result = JSONObject.fromObject(ASUSDecrypt.DecrypeData("DATA"));
            assertEquals("C1001", result.getString("cusid"));
            assertEquals("watch", result.getString("device"));
        }
    }

    @Test
    public void dataWithoutCusidIsRefused() {
        try (MockedStatic<AESBase64> codec = mockStatic(AESBase64.class)) {
            // The decoded JSON has no cusid, so the result must be the error string rather than an
            // exception.
            codec.when(() -> AESBase64.decodeToString(eq("DATA"), anyString())).thenReturn("{\"device\":\"watch\"}");
            assertEquals("error:Can not find the necessary field.", ASUSDecrypt.DecrypeData("DATA"));
        }
    }

    @Test
    public void dataThatIsNotCipherTextGivesError() {
        // No mock is active here, so a real decode failure must come back as a string starting
        // with "error:" instead of being thrown.
        assertTrue(ASUSDecrypt.DecrypeData("bm90IGNpcGhlciB0ZXh0").startsWith("error:"));
    }
}
