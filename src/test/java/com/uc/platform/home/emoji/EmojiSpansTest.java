/*
 * Checks EmojiSpans' scanning of literal strings. findAllMatches returns a (start, end) pair for
 * each bracketed alias, and findLastMatch returns the last such pair, or -1 values when the text
 * has none.
 */
package com.uc.platform.home.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Where a text's emoji aliases are: bracketed runs, none nested. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiSpansTest {

    @Test
    public void aliasesAreBracketRunsWithoutInnerBrackets() {
        List<Pair<Integer, Integer>> all = EmojiSpans.findAllMatches("好吃[微笑]再来[[口水]");
        assertEquals(2, all.size());
        // In "好吃[微笑]再来[[口水]" the first alias starts at index 2 and ends at 6, one past its closing
        // bracket at 5. The second starts at 9, skipping the lone "[" at 8.
        assertEquals(Integer.valueOf(2), all.get(0).first);
        assertEquals(Integer.valueOf(6), all.get(0).second);
        // "[[口水]" holds only "[口水]".
        assertEquals(Integer.valueOf(9), all.get(1).first);
    }

    @Test
    public void lastAliasIsFoundOrNoneIsMinusOne() {
        // In "[a][b]" the last alias starts at index 3. With no alias the start is -1, and for
        // empty text the end is -1 too.
        assertEquals(Integer.valueOf(3), EmojiSpans.findLastMatch("[a][b]").first);
        assertEquals(Integer.valueOf(-1), EmojiSpans.findLastMatch("no alias").first);
        assertEquals(Integer.valueOf(-1), EmojiSpans.findLastMatch("").second);
    }
}
