/*
 * Adapts a java.util.regex.Matcher to MatchResult, built from the regex held by the package's
 * Pattern wrapper over the given input. Every group, start and end call goes straight to that
 * Matcher, so its state rules and exceptions apply unchanged.
 */
package com.uc.ucache.base.java7regex;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class Java7Matcher implements MatchResult {
    
    private Pattern pattern;
    private Matcher matcher;
    
    /**
     * Package-private, so instances come only from within this package.
     */
    Java7Matcher(Pattern pattern,CharSequence input) {
        this.pattern = pattern;
        this.matcher = pattern.pattern().matcher(input);
    }

    @Override
    public String group() {
        return this.matcher.group();
    }

    @Override
    public String group(int group) {
        return this.matcher.group(group);
    }

    @Override
    public int groupCount() {
        return this.matcher.groupCount();
    }

    @Override
    public int start() {
        return this.matcher.start();
    }

    @Override
    public int start(int group) {
        return this.matcher.start(group);
    }

    @Override
    public int end() {
        return this.matcher.end();
    }

    @Override
    public int end(int group) {
        return this.matcher.end(group);
    }
    
    @Override 
    public boolean equals(Object obj) {
        if(obj == this ) {
            return true;
        }
        
        if(obj == null) {
            return false;
        }
        
        if(!(obj instanceof Java7Matcher)) {
            return false;
        }
        
        Java7Matcher compare = (Java7Matcher)obj;
        
        // Since Matcher keeps Object's identity equals, two wrappers match only when they share
        // one Matcher and their Pattern wrappers are equal.
        if(!this.pattern.equals(compare.pattern)) {
            return false;
        }
        
        if(!this.matcher.equals(compare.matcher)) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // XORs the same two hashes equals compares, keeping equal objects' hashes equal.
        return this.pattern.hashCode() ^this.matcher.hashCode();
    }
    
    @Override
    public String toString() {
        return this.matcher.toString();
    }
}
