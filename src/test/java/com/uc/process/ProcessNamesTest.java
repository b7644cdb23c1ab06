/*
 * Plain JUnit checks, without Robolectric, of static name tables and small mode predicates. Each
 * assertion ties one input to its expected output, including what a table gives for codes it does
 * not hold: a generic unknown type, a numbered unknown reason and a numbered unknown event.
 */
package com.uc.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sandbox's name tables: process types, fallback reasons (100 and up name an event), events and
 *  the mode checks. */
public class ProcessNamesTest {

    @Test
    public void processTypeNames() {
        assertEquals("render", ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(0));
        assertEquals("gpu", ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(1));
        // -2 maps to browser, so the type table accepts negative keys.
        assertEquals("browser", ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(-2));
        // 2 has no entry and gives the generic unknown name rather than an error.
        assertEquals("unknown", ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(2));
    }

    @Test
    public void fallbackReasonNames() {
        assertEquals("Render bind timeout", FallbackReason.FallbackReasonTable.getFallbackReasonName(42));
        // 105 is at or above 100, so it comes back as an event name instead of a reason text.
        assertEquals("BIND_TIMEOUT", FallbackReason.FallbackReasonTable.getFallbackReasonName(105));
        // An unlisted code below 100 is formatted with its number.
        assertEquals("Unknown 77", FallbackReason.FallbackReasonTable.getFallbackReasonName(77));
        assertEquals("UnknownEvent[57]", ProcessEvents.EventNames.getEventName(57));
        assertEquals("START", ProcessEvents.EventNames.getEventName(0));
    }

    @Test
    public void giveUpReasonsByProcessKind() {
        // render, isolated render ([I]) and gpu each have their bind-timeout reason
        assertEquals(42, FallbackReason.FallbackReasonTable.reasonCodes[FallbackReason.FallbackReasonTable.classifyMode(0, 1)]);
        assertEquals(50, FallbackReason.FallbackReasonTable.reasonCodes[FallbackReason.FallbackReasonTable.classifyMode(0, 12)]);
        // The gpu lookup offsets the classified index by 9 before indexing reasonCodes, so
        // classifyMode and the table layout must stay in step.
        assertEquals(17, FallbackReason.FallbackReasonTable.reasonCodes[FallbackReason.FallbackReasonTable.classifyMode(1, 2) + 9]);
    }

    @Test
    public void modeChecks() {
        // 11 passes the one-or-two check while 0 does not; 0 passes only the wider zero-one-two
        // check.
        assertTrue(ProcessMode.ProcessModeChecks.isTypeOneOrTwo(11));
        assertFalse(ProcessMode.ProcessModeChecks.isTypeOneOrTwo(0));
        assertTrue(ProcessMode.ProcessModeChecks.isTypeZeroOrOneOrTwo(0));
        assertTrue(ProcessTypes.ProcessTypeChecks.isValidType(2));
        assertFalse(ProcessTypes.ProcessTypeChecks.isValidType(3));
        // The resolver maps each pair of arguments to a kind: (1,1) to 2, (0,11) to 0, (0,2) to 1.
        assertEquals(2, ProcessRules.ProcessKindResolver.resolveProcessKind(1, 1));
        assertEquals(0, ProcessRules.ProcessKindResolver.resolveProcessKind(0, 11));
        assertEquals(1, ProcessRules.ProcessKindResolver.resolveProcessKind(0, 2));
    }
}
