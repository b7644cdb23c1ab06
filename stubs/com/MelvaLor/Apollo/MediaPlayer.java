// Stand-in for the Apollo native player (com.MelvaLor.Apollo.MediaPlayer; the Apollo native core, a host,
// not shipped): the type that play actions run against. No native library is loaded here.
package com.MelvaLor.Apollo;

public class MediaPlayer {
}
