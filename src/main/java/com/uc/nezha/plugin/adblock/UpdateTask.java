/*
 * Rebuilds an ADBlock's filters from the rule text cached under its cacheKey in BundleStore. The
 * text is cut from the checksum meta key up to "</body>" and split into lines. The leading
 * "!key:value" meta lines update currentMeta and previousMeta until the first section marker is
 * reached. Only when the checksum differs from the previous one are filterGroup and the six
 * filterSets discarded and recreated, with each marked section's lines fed to the matching set and
 * the white and black sets attached to the group. The updating flag is cleared on each exit path,
 * and loaded is set once a rebuild finishes.
 */
package com.uc.nezha.plugin.adblock;

import com.uc.nezha.base.bundle.BundleStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class UpdateTask implements Runnable {
    final ADBlock block;

    UpdateTask(ADBlock block) {
        this.block = block;
    }

    @Override
    public final void run() {
        String value = block.cacheKey == null ? null : BundleStore.getString(block.cacheKey, "");
        if (null != value && !value.isEmpty()) {
            int cssBegin = value.indexOf(ADBlock.metaKeys[0]);
            int htmlEnd = value.indexOf("</body>");
            String info = null;
            if (-1 != cssBegin && -1 != htmlEnd && cssBegin < htmlEnd - 1) {
                // Starts one character before the checksum key so that a "!" prefix in front of it
                // is kept and the meta loop below can recognise that line.
                info = StringUtils.substr(value, cssBegin - 1, htmlEnd - cssBegin);
            } else if (-1 != cssBegin) {
                info = value.substring(cssBegin - 1);
            }
            // An empty cut, for example when the checksum key is absent, ends the run without
            // touching lines, meta or filters.
            if (null == info || info.isEmpty()) {
                block.updating.set(false);
                return;
            }

            info = info.replaceAll("\t", "");
            block.lines.clear();
            // Normalises CRLF and lone CR to LF before splitting, so every line-ending style
            // yields the same lines.
            block.lines.addAll(Arrays.asList(StringUtils.split(info.replaceAll("\r\n", "\n").replaceAll("\r", "\n"), "\n")));
            
            // 筛选分隔符
            int i = 0;
            int listItemCount = block.lines.size();
            while (i < listItemCount) {
                String line = block.lines.get(i);
                
                // 筛选出规则缓存中meta信息
                if (line.startsWith("!")) {
                    line = line.substring(1);
                    String[] field = StringUtils.split(line, ":");
                    if (2 != field.length) {
                        i++;
                        continue;
                    }
                    
                    String key = field[0];
                    // A meta value moves into previousMeta only when currentMeta already holds
                    // one, so on the first run the previous checksum stays empty and differs from
                    // any checksum read, which forces a build.
                    if (ADBlock.metaKeys[0].equals(key)) {
                        if (!block.currentMeta.checksum.isEmpty()) {
                            block.previousMeta.checksum = block.currentMeta.checksum;
                        }
                        block.currentMeta.checksum = field[1];
                    } else if (ADBlock.metaKeys[1].equals(key)) {
                        if (!block.currentMeta.timestamp.isEmpty()) {
                            block.previousMeta.timestamp = block.currentMeta.timestamp;
                        }
                        block.currentMeta.timestamp = field[1];
                    } else if (ADBlock.metaKeys[2].equals(key)) {
                        if (0 != block.currentMeta.version) {
                            block.previousMeta.version = block.currentMeta.version;
                        }
                        block.currentMeta.version = com.uc.util.base.text.NumberParser.parseInt(field[1], 0);
                    }
                } else if (line.startsWith(ADBlock.sectionMarkers[0])) { // 筛选出第一行规则标记位
                    block.listStartIndex = i;
                    break;
                }
                i++;
            }
            // If no marker is found, the loop runs off the end and listStartIndex becomes
            // lines.size(), leaving listTotal at zero so no section is loaded.
            block.listStartIndex = i;
            
            // 缓存校验码有变化，才重置过滤器
            if (!block.previousMeta.checksum.equals(block.currentMeta.checksum)) {
                block.loaded.set(false);
                if (null != block.filterGroup) {
                    block.filterGroup = null;
                }
                for (int index = 0; index < 6; ++index) {
                    block.filterSets[index] = null;
                }

                if (!block.lines.isEmpty()) {
                    if (null == block.filterGroup) {
                        block.filterGroup = new FilterGroup();
                    }
                    // The white and black sets get filter type 4353 when the cached version is
                    // greater than 1, and 257 otherwise.
                    int sgFilterType = (1 < block.currentMeta.version) ? 4353 : 257;
                    if (null == block.filterSets[3]) {
                        block.filterSets[3] = FilterSet.createCaseSensitiveFilterSet(sgFilterType, true);
                    }
                    if (null == block.filterSets[4]) {
                        block.filterSets[4] = FilterSet.createFilterSet(sgFilterType);
                    }
                    if (null == block.filterSets[0]) {
                        block.filterSets[0] = new FilterSet(1);
                    }
                    if (null == block.filterSets[1]) {
                        block.filterSets[1] = new FilterSet(16);
                    }
                    if (null == block.filterSets[2]) {
                        block.filterSets[2] = new FilterSet(17);
                    }
                    if (null == block.filterSets[5]) {
                        block.filterSets[5] = new FilterSet(256);
                    }

                    // 根据规则分组标记初始化filterSets
                    int listTotal = block.lines.size() - block.listStartIndex; // 参与过滤规则总数
                    List<String> temp[] = new ArrayList[6];
                    for (int index = 0; index < 6; ++index) {
                        temp[index] = new ArrayList<>();
                    }

                    int lowerBound = -1;
                    if (!block.lines.isEmpty()) {
                        lowerBound = 0;
                    }

                    // 规则分组-仅filterSets初始化时候使用
                    int group[] = new int[7]; // 各分组标记行下标
                    group[0] = block.listStartIndex + lowerBound;
                    group[6] = block.lines.size();
                    int total[] = new int[] {0, 0, 0, 0, 0, 0}; // 对应的规则分组每组总规则数量
                    int option[] = new int[] {block.listStartIndex, 0, 0, 0, 0, 0}; // 各分组标记行实际所在下标
                    // Needs at least six lines from the first marker on, one for each section
                    // marker. Each marker line carries its section's rule count after "!", and
                    // section i spans the lines strictly between group[i] and group[i + 1].
                    if (listTotal >= 6) {
                        int shift = 0;
                        int index;
                        for (index = 0; index < 6; ++index) {
                            String line = block.lines.get(option[index]);
                            if (!line.startsWith(ADBlock.sectionMarkers[index])) {
                                break;
                            }

                            // 标记行中"!"之后为该分组规则数量
                            total[index] = com.uc.util.base.text.NumberParser.parseInt(line.substring(line.indexOf("!") + 1), 0);
                            shift += total[index];

                            // maxRules is the number of rule lines left once the six marker lines
                            // are removed; for example, with listTotal 10 it is 4, and counts 3
                            // then 5 give shift 8, so the second section is cut to 5 + 4 - 8 = 1
                            // rule.
                            int maxRules = listTotal - 6;
                            if (shift > maxRules) {
                                // 规则数量超出实际行数，截断当前分组并结束
                                total[index] += maxRules - shift;
                                group[index + 1] = group[index] + total[index] + 1;
                                // Incrementing before breaking keeps the truncated section in the
                                // distribution loop, which handles sections 0 to index - 1.
                                index++;
                                break;
                            }

                            if (index < 5) {
                                // 当前分类标记出现后边界位置（如果没有找到，以当前标记位前后3行为范围重新匹配）
                                option[index + 1] = option[index] + total[index] + 1;
                                // When the next marker is not at the predicted line, a six-line
                                // window starting three lines earlier is searched, and the current
                                // section is stretched or shrunk to end at the found marker. With
                                // listStartIndex 10 and count 3 the prediction is 14, and a marker
                                // found at 15 gives shift2 1 and total 4. If nothing is found, the
                                // prediction stays and the marker check at the top of the next
                                // pass stops the loop.
                                int shift2 = 0;
                                if (block.lines.get(option[index + 1]).indexOf(ADBlock.sectionMarkers[index + 1]) != 0) {
                                    int limit = option[index + 1] - 3;
                                    limit = limit > 0 ? limit : 0;
                                    // The bound lineIndex < listTotal compares an absolute line index
                                    // with a count taken relative to listStartIndex.
                                    for (int lineIndex = limit; lineIndex < limit + 6 && lineIndex < listTotal; ++lineIndex) {
                                        if (block.lines.get(lineIndex).startsWith(ADBlock.sectionMarkers[index + 1])) {
                                            shift2 = lineIndex - option[index + 1];
                                            option[index + 1] = lineIndex;
                                            break;
                                        }
                                    }
                                }
                                total[index] += shift2;
                                group[index + 1] = group[index] + total[index] + 1;
                            }
                        }

                        // 将各分组规则列表，分别放入对应的过滤器中
                        for (int groupIndex = 0; groupIndex < index; ++groupIndex) {
                            // Skips any section whose range is empty or falls outside lines, so
                            // the subList call below stays within bounds.
                            if (group[groupIndex] >= group[groupIndex + 1] ||
                                    lowerBound >= group[groupIndex] || group[groupIndex] >= block.lines.size() ||
                                    lowerBound >= group[groupIndex + 1] || group[groupIndex + 1] > block.lines.size()) {
                                continue;
                            }
                            temp[groupIndex].addAll(block.lines.subList(group[groupIndex] + 1, group[groupIndex + 1])); // 规则分组中不包括分界行
                            if (!temp[groupIndex].isEmpty()) {
                                block.filterSets[groupIndex].addFilters(temp[groupIndex]);
                            }
                        }

                        FilterGroup sgFilterGroup = block.filterGroup;
                        FilterSet sgFilterSets[] = block.filterSets;
                        FilterSet sgWhiteSet = sgFilterSets[3];
                        FilterSet sgBlackSet = sgFilterSets[4];
                        // shouldBlock reads the white and black lists through filterGroup, so
                        // attaching them here is what lets URL blocking take effect.
                        if (null != sgWhiteSet && null != sgBlackSet) {
                            sgFilterGroup.blackList = sgBlackSet;
                            sgFilterGroup.whiteList = sgWhiteSet;
                        }

                        // 清理存储的中间结构，已经不再使用
                        block.lines.clear();
                    }

                    // loaded is set even if fewer than six marker lines were present. The topAd
                    // and ruleStat flags are re-read from BundleStore only on a rebuild, so they
                    // stay unchanged while the checksum does.
                    block.loaded.set(true);
                    // 设置开启拦截事件上报属性
                    block.topAdEnabled = "1".equals(BundleStore.getString("u3pb_s_adb_top", ""));
                    block.ruleStatEnabled = "1".equals(BundleStore.getString("u3pb_s_adb_rule", ""));
                }
            }

            block.updating.set(false);
        }else {
            block.updating.set(false);
        }
    }
}
