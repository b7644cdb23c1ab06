/*
 * Parses INI-style text into a map from section name to Properties and answers key lookups against
 * it. load opens a file and passes a reader to read, which walks the lines, starts a fresh
 * Properties at each bracketed header and stores key=value pairs in the current one. Pairs before
 * any header go to the section named Default, which getValue also uses when given a null section.
 * Loads add to the same map until clear is called.
 */
package com.uc.framework.resources;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

class IniReader
{
  protected static final String DEFAULT_SECTION_NAME = "Default";
  protected HashMap<String, Properties> mSectionMap = new HashMap<>();

  public IniReader()
  {
  }

  public IniReader(String path)
    throws IOException
  {
    load(path);
  }

  public void clear()
  {
    this.mSectionMap.clear();
  }

  public String getValue(String key)
  {
    return getValue("Default", key, null);
  }

  public String getValue(String sectionName, String key)
  {
    return getValue(sectionName, key, null);
  }

  public String getValue(String sectionName, String key, String defaultValue)
  {
    String section = sectionName == null ? "Default" : sectionName;
    Properties properties = this.mSectionMap.get(section);
    if (properties == null)
      return defaultValue;
    String value = properties.getProperty(key);
    // An empty value, as from a line 'key=', is treated as absent and yields defaultValue.
    if ((value == null) || (value.length() == 0))
      value = defaultValue;
    return value;
  }

  public void load(String path)
    throws IOException
  {
    load(path, -1, -1);
  }

  public void load(String path, int startLine, int endLine)
    throws IOException
  {
    BufferedReader reader = new BufferedReader(new FileReader(path));
    read(reader, startLine, endLine);
    reader.close();
  }

  protected void read(BufferedReader reader)
    throws IOException
  {
    read(reader, -1, -1);
  }

  // Only lines numbered startLine..endLine (1-based) are parsed; a negative bound means no limit.
  protected void read(BufferedReader reader, int startLine, int endLine)
    throws IOException
  {
    int lineNumber = 0;
    Properties currentSection = null;
    while (true)
    {
      String line = reader.readLine();
      if (line == null)
        break;
      lineNumber++;
      if ((startLine >= 0) && (startLine > lineNumber))
        continue;
      if ((endLine >= 0) && (endLine < lineNumber))
        break;
      String trimmed = line.trim();
      if (trimmed.matches("\\[.*\\]"))
      {
        String sectionName = trimmed.replaceFirst("\\[(.*)\\]", "$1");
        if (sectionName != null)
          sectionName = sectionName.trim();
        // A repeated header replaces the earlier section's Properties, so the keys stored under
        // the first occurrence are lost.
        currentSection = new Properties();
        this.mSectionMap.put(sectionName, currentSection);
      }
      else if (trimmed.matches(".*=.*"))
      {
        if (currentSection == null)
        {
          currentSection = new Properties();
          this.mSectionMap.put("Default", currentSection);
        }
        // Splitting at the first '=' makes 'a=b=c' give key 'a' and value 'b=c'.
        int separator = trimmed.indexOf('=');
        String key = trimmed.substring(0, separator);
        if (key != null)
          key = key.trim();
        String value = trimmed.substring(separator + 1);
        if (value != null)
          value = value.trim();
        currentSection.setProperty(key, value);
      }
    }
  }
}
