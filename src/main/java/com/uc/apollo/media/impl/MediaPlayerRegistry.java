/*
 * Keeps one MediaPlayerHolder per dom id in static sparse arrays and routes per-page requests to
 * it. Options, actions and a subtitle listener that no client accepts are queued by dom id.
 * attachClient replays the queue into a holder when it creates one. attachClient also adds
 * clients, follows URI changes and replaces the backend when the source type changes. detachClient
 * removes clients and, when the last one leaves, tears down the backend and forgets everything
 * kept for that dom id. reassignDomID moves a holder to an unused id.
 */
package com.uc.apollo.media.impl;

import android.net.Uri;
import android.util.SparseArray;

import com.MelvaLor.Apollo.ApolloMetaData;
import com.MelvaLor.Apollo.ApolloPlayAction;
import com.uc.apollo.media.base.OutputBufferInfo;
import com.uc.apollo.media.base.PlaybackClock;
import com.uc.apollo.media.subtitle.SubtitleListener;
import com.uc.apollo.util.DimenUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MediaPlayerRegistry {

    /**
     * Holders keyed by dom id. The other three arrays hold queued state under the same key until a
     * holder takes it or the holder goes away.
     */
    private static SparseArray<MediaPlayerHolder> holders = new SparseArray<>();
    private static SparseArray<Map<String, String>> pendingOptions = new SparseArray<>();
    private static SparseArray<Set<ApolloPlayAction>> pendingActions = new SparseArray<>();
    private static SparseArray<SubtitleListener> pendingListeners = new SparseArray<>();

    /**
     * Returns the live array itself, so callers see and affect later changes.
     */
    public static SparseArray<MediaPlayerHolder> getHolders() {
        return holders;
    }

    /**
     * SparseArray keeps its keys sorted, so valueAt(0) is the client with the lowest id. For
     * example, with clients 1 and 3 attached, client 1 is chosen.
     */
    private static MediaPlayerClient getPrimaryClient(int domID) {
        MediaPlayerHolder holder = holders.get(domID);
        if (holder == null) {
            return null;
        }

        if (holder.mClients.size() == 0) {
            return null;
        }

        return holder.mClients.valueAt(0);
    }

    public static MediaPlayerHolder getHolder(int domID) {
        return holders.get(domID);
    }

    /**
     * Queues the option when there is no client or when the client returns false. A later value
     * for the same key overwrites the earlier one. Queued options are replayed only when
     * attachClient creates a new holder, and detachClient drops them when the last client leaves.
     */
    public static boolean setOptionOrQueue(int domID, String key, String value) {
        MediaPlayerClient client = getPrimaryClient(domID);
        boolean success = false;
        if (client != null) {
            success = client.setOption(key, value);
        }

        if (!success) {
            // Save the option if no client accepted it.
            Map<String, String> options = pendingOptions.get(domID);
            if (options == null) {
                options = new HashMap<>();
                pendingOptions.put(domID, options);
            }
            options.put(key, value);
        }
        return success;
    }

    /**
     * The client's value wins. The queued value is returned only when the client is missing or
     * returns null.
     */
    public static String getOptionValue(int domID, String key) {
        MediaPlayerClient client = getPrimaryClient(domID);

        String value = null;
        if (client != null) {
            value = client.getOption(key);
        }
        
        if (value == null) {
            // Fall back to the options saved while no client accepted them.
            Map<String, String> options = pendingOptions.get(domID);
            if (options != null) {
                value = options.get(key);
            }
        }
        
        return value;
    }

    /**
     * Actions are queued in a HashSet, so an action equal to one already queued is stored once.
     * They are replayed, in no fixed order, when a holder is created.
     */
    public static <In, Out> boolean setActionOrQueue(int domID, ApolloPlayAction<In, Out> apolloPlayAction) {
        MediaPlayerClient client = getPrimaryClient(domID);
        boolean success = false;
        if (client != null) {
            success = client.setApolloAction(apolloPlayAction);
        }

        if (!success) {
            // Save the action if no client accepted it.
            Set<ApolloPlayAction> actions = pendingActions.get(domID);
            if (actions == null) {
                actions = new HashSet<>();
                pendingActions.put(domID, actions);
            }
            actions.add(apolloPlayAction);
        }
        return success;
    }

    /**
     * With no client, the listener is queued until a holder can take it.
     */
    public static void setSubtitleListener(int domID, SubtitleListener listener) {
        // Only one listener is queued per dom id, so a later call made before any client exists
        // replaces the earlier one.
        MediaPlayerClient client = getPrimaryClient(domID);
        if (client != null) {
            client.setSubtitleListener(listener);
        } else {
            pendingListeners.put(domID, listener);
        }
    }

    /**
     * Returns null while no client is attached for this dom id.
     */
    public static ApolloMetaData getMetaData(int domID) {
        MediaPlayerClient client = getPrimaryClient(domID);
        if (client != null) {
            return client.getApolloMetaData();
        } else {
            return null;
        }
    }

    /**
     * Finds or creates the holder for domID and adds the client to it. The holder is returned even
     * when it has no backend, and in that case the client is not put into its client array.
     */
    static MediaPlayerHolder attachClient(MediaPlayerClient client, Uri uri, boolean sync, int domID) {
        MediaPlayerHolder holder = holders.get(domID);
        if (holder == null) {
            // Establish player
            holder = new MediaPlayerHolder(uri, sync, domID);
            holders.put(domID, holder);

            // Replays the queued state into the new holder, then removes it, so a later holder for
            // the same id does not replay it again.
            Map<String, String> options = pendingOptions.get(domID);
            if (options != null) {
                if (options.size() > 0) {
                    Set<Map.Entry<String, String>> entries = options.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        holder.setOption(entry.getKey(), entry.getValue());
                    }
                }
                pendingOptions.remove(domID);
            }

            Set<ApolloPlayAction> actions = pendingActions.get(domID);
            if (actions != null) {
                for (ApolloPlayAction apolloPlayerAction : actions) {
                    holder.setApolloAction(apolloPlayerAction);
                }
                pendingActions.remove(domID);
            }

            SubtitleListener listener = pendingListeners.get(domID);
            if (listener != null) {
                holder.setSubtitleListener(listener);
                pendingListeners.remove(domID);
            }
        } else { // Establish client
            if (uri != null) {
                if (!uri.equals(holder.mRequestUri) && !uri.equals(holder.mRequestUri)) {
                    // Without a backend, only the stored URI changes. The existing clients are not
                    // told about it.
                    if (holder.mPlayer == null) {
                        holder.mRequestUri = uri;
                    } else {
                        // A source type of 0 means the backend does not know its type. The old
                        // type is then derived from the previous request URI, before that URI is
                        // overwritten two lines below.
                        int oldPlayerType = holder.mPlayer.getSourceType();
                        if (oldPlayerType == 0) {
                            oldPlayerType = PlaybackClock.getPlayerType(holder.mRequestUri);
                        }
                        int newPlayerType = PlaybackClock.getPlayerType(uri);

                        holder.mRequestUri = uri;

                        for (int i = 0, size = holder.mClients.size(); i < size; i++) {
                            MediaPlayerClient valueAt = holder.mClients.valueAt(i);
                            valueAt.changeRequestUri(uri);
                        }

                        // Order of the swap: the new backend is created for the new URI, handed
                        // the old one, and then the old one loses the holder's listener and is
                        // released and destroyed before it is replaced.
                        if (oldPlayerType != newPlayerType) {
                            MediaPlayerBackend _mediaPlayerBackendTmp = MediaPlayerFactory.createPlayer(
                                    holder.mRequestUri, holder.mDomID, false);
                            _mediaPlayerBackendTmp.attachTo(holder.mPlayer);
                            holder.mPlayer.removeListener(holder.mPlayerListener);
                            holder.mPlayer.release();
                            holder.mPlayer.destroy();
                            holder.mPlayer = _mediaPlayerBackendTmp;
                        }
                    }
                }
            } else {
                // A client that gives no URI adopts the one the holder already uses.
                client.changeRequestUri(holder.mRequestUri);
            }
        }

        if (holder.mPlayer != null) {
            holder.mClients.put(client.getID(), client);
            holder.mPlayer.attachClient(client.getID());
            // When the client with id 1 joins, every client, including id 1 itself, is told that
            // it is attached to the little window.
            if (client.getID() == 1) {
                for (int i = 0, size = holder.mClients.size(); i < size; i++) {
                    holder.mClients.valueAt(i).onHadAttachedToLittleWindow(true);
                }
            }

            // Each client learns how many others share its player. For example, three clients each
            // get 2. A lone client gets no call here.
            int buddyCount = holder.mClients.size() - 1;
            if (buddyCount > 0) {
                for (int i = 0, size = holder.mClients.size(); i < size; i++) {
                    holder.mClients.valueAt(i).onBuddyCountHadChanged(buddyCount);
                }
            }
            holder.mClients.size();
        }

        return holder;
    }

    /**
     * Removes the client from the holder, hands the front to another client if needed, and tears
     * the player down when no client is left.
     */
    static void detachClient(MediaPlayerClient client, MediaPlayerHolder holder) {
        // The leaving client is told it has no buddies before it is removed.
        client.onBuddyCountHadChanged(0);

        // Checked before the client is removed from the array.
        boolean wasCurrent = client.equals(holder.getCurrentClient());
        holder.mClients.remove(client.getID());
        if (client.getID() == 1) {
            holder.mHandler.sendEmptyMessage(2);
        }

        if (holder.mClients.size() > 0) {
            // If the leaving client was current, the remaining client with the lowest id comes to
            // the front.
            if (wasCurrent) {
                holder.mClients.valueAt(0).setFront();
            }

            int buddyCount = holder.mClients.size() - 1;

            // Unlike attachClient, this also sends 0, so the last remaining client learns that it
            // is now alone.
            for (int i = 0, size = holder.mClients.size(); i < size; i++) {
                holder.mClients.valueAt(i).onBuddyCountHadChanged(buddyCount);
            }
        }

        if (holder.mPlayer != null) {
            holder.mPlayer.detachClient(client.getID());
        }

        // The holder and every queued option, action and listener for this dom id are dropped even
        // when no backend existed.
        if (holder.mClients.size() == 0) {
            if (holder.mPlayer != null) {
                holder.reset(null);
                holder.mPlayer.removeListener(holder.mPlayerListener);
                holder.mPlayer.release();
                holder.mPlayer.destroy();
                holder.mPlayer = null;
                holder.mDemuxerConfig = null;
                for (int i = 0, size = holder.mClients.size(); i < size; i++) {
                    MediaPlayerClient valueAt = holder.mClients.valueAt(i);
                    if (!valueAt.equals(null)) {
                        valueAt.onRelease();
                    }
                }
            }

            holders.remove(holder.mDomID);
            pendingOptions.remove(holder.mDomID);
            pendingActions.remove(holder.mDomID);
            pendingListeners.remove(holder.mDomID);
        }
    }

    /**
     * Moves the holder to a new unused id and updates its log tag, its clients and its backend to
     * match. It does nothing if no holder exists for domID.
     */
    public static void reassignDomID(int domID) {
        MediaPlayerHolder mediaPlayerHolder = holders.get(domID);
        if (mediaPlayerHolder == null) {
            return;
        }
        holders.remove(domID);

        int newDomID;
        // Draws ids until one is not already a key. Because the holder was removed first, its old
        // id counts as free.
        for (newDomID = OutputBufferInfo.nextDomID(); holders.get(newDomID) != null; newDomID = OutputBufferInfo.nextDomID()) {}
        mediaPlayerHolder.mDomID = newDomID;
        mediaPlayerHolder.mLogTag = MediaPlayerHolder.BRIEF + DimenUtil.formatId(newDomID);
        for (int i = 0, size = mediaPlayerHolder.mClients.size(); i < size; i++) {
            mediaPlayerHolder.mClients.valueAt(i).changeDomID(newDomID);
        }

        if (mediaPlayerHolder.mPlayer != null) {
            mediaPlayerHolder.mPlayer.changeDomID(mediaPlayerHolder.mDomID);
        }

        // A reserved id resets the holder's saved index to 0.
        if (OutputBufferInfo.isReservedDomID(mediaPlayerHolder.mDomID)) {
            mediaPlayerHolder.mSavedIndex = 0;
        }

        holders.put(newDomID, mediaPlayerHolder);
    }
}
