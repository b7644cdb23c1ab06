/*
 * Defines protocol-buffer lite message types for an upgrade exchange: UpgradeBatch carries a
 * DeviceInfo, a ClientInfo, KeyValue and Extra entries, and UpgradeInfo carries KeyValue, Banner,
 * Notice and PackageFile entries. Each type records which optional fields were set in a private
 * int bit mask, and writeTo, getSerializedSize, the VISIT merge and the stream parser all consult
 * that mask, so a field counts as present only by its bit, never by its value. Each type keeps one
 * frozen default instance made in its static block; builders start from it and copy before their
 * first write. Parsing reads wire tags in a loop inside dynamicMethod, and required-field rules
 * live in the IS_INITIALIZED case, which build() and UpgradeInfo.parseFrom rely on.
 */
package com.uc.upgrade.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holder with no members of its own; it only nests the message types and their builders.
 */
public final class UpgradeProto {
   
   /**
    * Message with six optional fields: a title, raw image bytes, a link, a subtitle, an int type
    * and an action, each with its own presence bit from 1 to 32. It has no required fields, so its
    * IS_INITIALIZED case always succeeds, and its builder has no setters, so instances come only
    * from parsing or merging.
    */
   public static final class Banner extends GeneratedMessageLite<Banner, Banner.BannerBuilder> implements UpgNetOrBuilder {
      /**
       * Presence mask: 1 title, 2 image, 4 link, 8 subtitle, 16 type, 32 action. A field is
       * written, sized and merged only while its bit is set, so a value assigned without its bit
       * is dropped from the output.
       */
      private int bitField;
      private String title = "";
      private ByteString image;
      public String link;
      private String subtitle;
      private int type;
      private String action;
      /**
       * Shared empty, frozen instance set in the static block; it seeds builders, backs
       * getDefaultInstance and is also the object IS_INITIALIZED returns as its success marker.
       */
      private static final Banner DEFAULT_INSTANCE;
      /**
       * Created lazily in the GET_PARSER case; volatile so a parser published by one thread is
       * fully visible to others that read it without the lock.
       */
      private static volatile Parser<Banner> PARSER;

      /**
       * Fields start at empty values so writers never meet null; the presence bits stay clear, so
       * none of these defaults is serialized.
       */
      private Banner() {
         this.image = ByteString.EMPTY;
         this.link = "";
         this.subtitle = "";
         this.action = "";
      }

      /**
       * Presence test used by VISIT; writeTo and getSerializedSize test the same bit inline rather
       * than calling it.
       */
      private boolean hasTitle() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasImage() {
         return (this.bitField & 2) == 2;
      }

      /**
       * Tests bit 4, which this class pairs with the link field (field 3) in writeTo, parsing and
       * VISIT.
       */
      private boolean hasBody() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasSubtitle() {
         return (this.bitField & 8) == 8;
      }

      /**
       * The int type defaults to 0, so only this bit tells a set 0 from an unset field.
       */
      private boolean hasType() {
         return (this.bitField & 16) == 16;
      }

      private boolean hasAction() {
         return (this.bitField & 32) == 32;
      }

      /**
       * Writes every set field in ascending field-number order, then re-emits the unknown fields
       * kept from parsing, so bytes this class does not understand survive a parse-and-write round
       * trip. The bytes written must match getSerializedSize, which tests the same bits.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeString(1, this.title);
         }

         if ((this.bitField & 2) == 2) {
            // Image goes out as a length-delimited byte field under tag 18, with no text encoding
            // applied.
            output.writeBytes(2, this.image);
         }

         if ((this.bitField & 4) == 4) {
            output.writeString(3, this.link);
         }

         if ((this.bitField & 8) == 8) {
            output.writeString(4, this.subtitle);
         }

         if ((this.bitField & 16) == 16) {
            output.writeInt32(5, this.type);
         }

         if ((this.bitField & 32) == 32) {
            output.writeString(6, this.action);
         }

         // Unknown fields come last, after all known ones, matching their place in the size sum.
         this.unknownFields.writeTo(output);
      }

      /**
       * Computes the encoded length once and caches it in memoizedSerializedSize, where -1 means
       * not yet computed; the cache is never cleared here, so it holds only while the message is
       * not changed after building. Example: a Banner with only title "Hi" costs 1 tag byte, 1
       * length byte and 2 text bytes, 4 in all.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               // total is still 0 at this point, so the addition is a plain assignment.
               total = 0 + CodedOutputStream.computeStringSize(1, this.title);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeBytesSize(2, this.image);
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeStringSize(3, this.link);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeStringSize(4, this.subtitle);
            }

            if ((this.bitField & 16) == 16) {
               total += CodedOutputStream.computeInt32Size(5, this.type);
            }

            if ((this.bitField & 32) == 32) {
               total += CodedOutputStream.computeStringSize(6, this.action);
            }

            // Unknown fields are counted so the cached size matches what writeTo actually emits.
            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * UpgradeInfo.getBanner returns this instance as the fallback while its banner field is
       * null.
       */
      public static Banner getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Returns the one shared parser, creating it on first use through the GET_PARSER case.
       */
      public static Parser<Banner> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      /**
       * Single entry point the protobuf lite runtime calls for each operation, chosen by method;
       * arg0 and arg1 carry that operation's inputs, such as a visitor and the other message, or
       * an input stream and an extension registry.
       */
      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         // Hands the runtime a fresh empty message to fill, for example before MERGE_FROM_STREAM
         // runs on it.
         case NEW_MUTABLE_INSTANCE:
            return new Banner();
         case IS_INITIALIZED:
            // Any non-null result means initialized, and Banner has no required fields, so this
            // always succeeds.
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            // Banner has no repeated fields, so there is nothing to freeze.
            return null;
         // Builder creation for toBuilder and newBuilderForType; the builder starts from the
         // shared default.
         case NEW_BUILDER:
            return new Banner.BannerBuilder();
         // Walks each field pairwise with another Banner. With the merge visitor, a field takes
         // the other message's value only when the other has it set; the same walk serves any
         // other visitor the runtime passes.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            Banner other = (Banner)arg1;
            // Both presence flags go to the visitor so it can tell a set empty title from an unset
            // one.
            this.title = visitor.visitString(this.hasTitle(), this.title, other.hasTitle(), other.title);
            this.image = visitor.visitByteString(this.hasImage(), this.image, other.hasImage(), other.image);
            this.link = visitor.visitString(this.hasBody(), this.link, other.hasBody(), other.link);
            this.subtitle = visitor.visitString(this.hasSubtitle(), this.subtitle, other.hasSubtitle(), other.subtitle);
            this.type = visitor.visitInt(this.hasType(), this.type, other.hasType(), other.type);
            this.action = visitor.visitString(this.hasAction(), this.action, other.hasAction(), other.action);
            // Presence bits are unioned only for a merge, so fields copied from other report as
            // present afterwards; other visitors leave this message's mask as it was.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Reads tags until the end of input or an end-group tag. Each tag is (field number << 3)
         // | wire type, so 10 is field 1 length-delimited and 40 is field 5 varint. When a field
         // number appears twice, the later value overwrites the earlier one.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;

            while(!done) {
               try {
                  // readTag yields 0 at the end of the input, or at the end of the length limit
                  // when this message is nested in another.
                  int tag = input.readTag();
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     // The string is read into a local before the bit is set, so a failed read
                     // leaves the title's bit untouched.
                     String text = input.readString();
                     this.bitField |= 1;
                     this.title = text;
                  } else if (tag == 18) {
                     // Image is read as raw bytes, not decoded as UTF-8 text like the other
                     // fields.
                     this.bitField |= 2;
                     this.image = input.readBytes();
                  } else if (tag == 26) {
                     String text = input.readString();
                     this.bitField |= 4;
                     this.link = text;
                  } else if (tag == 34) {
                     String text = input.readString();
                     this.bitField |= 8;
                     this.subtitle = text;
                  } else if (tag == 40) {
                     this.bitField |= 16;
                     this.type = input.readInt32();
                  } else if (tag == 50) {
                     String text = input.readString();
                     this.bitField |= 32;
                     this.action = text;
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  // setUnfinishedMessage attaches this partly filled message to the error, and the
                  // RuntimeException wrapper carries it out of a method that declares no checked
                  // exceptions for the runtime to unwrap.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  // Plain I/O failures are turned into InvalidProtocolBufferException first, so
                  // callers only ever see that one exception type.
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         // MERGE_FROM_STREAM has no return and falls through into this case, so that call returns
         // the default instance while the parsed data stays in this object.
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Double-checked lazy creation: the outer test skips the lock once the parser exists,
            // and the inner test stops two racing threads from each creating one.
            if (PARSER == null) {
               synchronized(Banner.class) {
                  if (PARSER == null) {
                     // The parser produces new messages by asking the default instance for fresh
                     // mutable copies.
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            // Any operation this message does not implement fails at once instead of returning a
            // misleading value.
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with no setters of its own; it can still merge or copy a Banner through the
       * inherited methods, starting from the shared default.
       */
      public static final class BannerBuilder extends GeneratedMessageLite.Builder<Banner, Banner.BannerBuilder> implements UpgNetOrBuilder {
         private BannerBuilder() {
            super(Banner.DEFAULT_INSTANCE);
         }

      }

      static {
         // Creates the shared default instance and freezes it; builders and the parser start from
         // it, so it must not be changed after this point.
         Banner defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new Banner();
         defaultInstance.makeImmutable();
      }
   }

   /**
    * Message of eighteen optional string fields describing a device, with presence bits 1 through
    * 131072 (1 << 17) in field order. Brand, manufacturer and OS version are required by its
    * IS_INITIALIZED case, so build() on its builder throws while any of them is unset, and
    * UpgradeBatch checks this message recursively.
    */
   public static final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.DeviceInfoBuilder> implements UpgKeyValueOrBuilder {
      /**
       * Field n uses bit 1 << (n - 1): 1 deviceId, 4 brand, 8 manufacturer, 16 osVersion, up to
       * 131072 for timezone, field 18.
       */
      private int bitField;
      /**
       * Cached initialization result: -1 not yet checked, 0 known to lack a required field, 1
       * known complete; it is written only when the caller asks for memoizing.
       */
      private byte memoizedIsInitialized = -1;
      private String deviceId = "";
      private String deviceModel = "";
      private String brand = "";
      private String manufacturer = "";
      private String osVersion = "";
      private String sdkVersion = "";
      private String language = "";
      private String country = "";
      private String networkType = "";
      private String carrier = "";
      private String screenWidth = "";
      private String screenHeight = "";
      private String density = "";
      private String cpuAbi = "";
      private String ramSize = "";
      private String romSize = "";
      private String resolution = "";
      private String timezone = "";
      /**
       * Also the start of newBuilder; it fails its own initialization check because brand,
       * manufacturer and OS version are all unset.
       */
      private static final DeviceInfo DEFAULT_INSTANCE;
      private static volatile Parser<DeviceInfo> PARSER;

      /**
       * All fields start as empty strings with no bits set, so a fresh message serializes to
       * nothing beyond unknown fields.
       */
      private DeviceInfo() {
      }

      /**
       * Like the other presence helpers here, used by VISIT; hasBrand, hasManufacturer and
       * hasOsVersion are also used by IS_INITIALIZED.
       */
      private boolean hasDeviceId() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasDeviceModel() {
         return (this.bitField & 2) == 2;
      }

      private boolean hasBrand() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasManufacturer() {
         return (this.bitField & 8) == 8;
      }

      private boolean hasOsVersion() {
         return (this.bitField & 16) == 16;
      }

      private boolean hasSdkVersion() {
         return (this.bitField & 32) == 32;
      }

      private boolean hasLanguage() {
         return (this.bitField & 64) == 64;
      }

      private boolean hasCountry() {
         return (this.bitField & 128) == 128;
      }

      private boolean hasNetworkType() {
         return (this.bitField & 256) == 256;
      }

      private boolean hasCarrier() {
         return (this.bitField & 512) == 512;
      }

      private boolean hasScreenWidth() {
         return (this.bitField & 1024) == 1024;
      }

      private boolean hasScreenHeight() {
         return (this.bitField & 2048) == 2048;
      }

      private boolean hasDensity() {
         return (this.bitField & 4096) == 4096;
      }

      private boolean hasCpuAbi() {
         return (this.bitField & 8192) == 8192;
      }

      private boolean hasRamSize() {
         return (this.bitField & 16384) == 16384;
      }

      private boolean hasRomSize() {
         return (this.bitField & 32768) == 32768;
      }

      private boolean hasResolution() {
         return (this.bitField & 65536) == 65536;
      }

      private boolean hasTimezone() {
         return (this.bitField & 131072) == 131072;
      }

      /**
       * Emits the set fields 1 to 18 in order, all as length-delimited strings, then the unknown
       * fields.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeString(1, this.deviceId);
         }

         if ((this.bitField & 2) == 2) {
            output.writeString(2, this.deviceModel);
         }

         if ((this.bitField & 4) == 4) {
            output.writeString(3, this.brand);
         }

         if ((this.bitField & 8) == 8) {
            output.writeString(4, this.manufacturer);
         }

         if ((this.bitField & 16) == 16) {
            output.writeString(5, this.osVersion);
         }

         if ((this.bitField & 32) == 32) {
            output.writeString(6, this.sdkVersion);
         }

         if ((this.bitField & 64) == 64) {
            output.writeString(7, this.language);
         }

         if ((this.bitField & 128) == 128) {
            output.writeString(8, this.country);
         }

         if ((this.bitField & 256) == 256) {
            output.writeString(9, this.networkType);
         }

         if ((this.bitField & 512) == 512) {
            output.writeString(10, this.carrier);
         }

         if ((this.bitField & 1024) == 1024) {
            output.writeString(11, this.screenWidth);
         }

         if ((this.bitField & 2048) == 2048) {
            output.writeString(12, this.screenHeight);
         }

         if ((this.bitField & 4096) == 4096) {
            output.writeString(13, this.density);
         }

         if ((this.bitField & 8192) == 8192) {
            output.writeString(14, this.cpuAbi);
         }

         if ((this.bitField & 16384) == 16384) {
            output.writeString(15, this.ramSize);
         }

         // Fields 16 to 18 have tags 130, 138 and 146, all above 127, so each costs two tag bytes
         // instead of one.
         if ((this.bitField & 32768) == 32768) {
            output.writeString(16, this.romSize);
         }

         if ((this.bitField & 65536) == 65536) {
            output.writeString(17, this.resolution);
         }

         if ((this.bitField & 131072) == 131072) {
            output.writeString(18, this.timezone);
         }

         this.unknownFields.writeTo(output);
      }

      /**
       * Same caching rule as the other messages, with -1 meaning not yet computed. Example: brand
       * "ab" plus manufacturer "c" totals (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               // total is still 0 here, so this is a plain assignment.
               total = 0 + CodedOutputStream.computeStringSize(1, this.deviceId);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeStringSize(2, this.deviceModel);
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeStringSize(3, this.brand);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeStringSize(4, this.manufacturer);
            }

            if ((this.bitField & 16) == 16) {
               total += CodedOutputStream.computeStringSize(5, this.osVersion);
            }

            if ((this.bitField & 32) == 32) {
               total += CodedOutputStream.computeStringSize(6, this.sdkVersion);
            }

            if ((this.bitField & 64) == 64) {
               total += CodedOutputStream.computeStringSize(7, this.language);
            }

            if ((this.bitField & 128) == 128) {
               total += CodedOutputStream.computeStringSize(8, this.country);
            }

            if ((this.bitField & 256) == 256) {
               total += CodedOutputStream.computeStringSize(9, this.networkType);
            }

            if ((this.bitField & 512) == 512) {
               total += CodedOutputStream.computeStringSize(10, this.carrier);
            }

            if ((this.bitField & 1024) == 1024) {
               total += CodedOutputStream.computeStringSize(11, this.screenWidth);
            }

            if ((this.bitField & 2048) == 2048) {
               total += CodedOutputStream.computeStringSize(12, this.screenHeight);
            }

            if ((this.bitField & 4096) == 4096) {
               total += CodedOutputStream.computeStringSize(13, this.density);
            }

            if ((this.bitField & 8192) == 8192) {
               total += CodedOutputStream.computeStringSize(14, this.cpuAbi);
            }

            if ((this.bitField & 16384) == 16384) {
               total += CodedOutputStream.computeStringSize(15, this.ramSize);
            }

            if ((this.bitField & 32768) == 32768) {
               total += CodedOutputStream.computeStringSize(16, this.romSize);
            }

            if ((this.bitField & 65536) == 65536) {
               total += CodedOutputStream.computeStringSize(17, this.resolution);
            }

            if ((this.bitField & 131072) == 131072) {
               total += CodedOutputStream.computeStringSize(18, this.timezone);
            }

            // Unknown fields are included so the cached size matches writeTo's output.
            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * Starts a builder from the empty default instance; the first setter copies it before
       * writing.
       */
      public static DeviceInfo.DeviceInfoBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * UpgradeBatch.getDeviceInfo returns this while its device field is null.
       */
      public static DeviceInfo getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Shared parser used by UpgradeBatch when it reads field 1.
       */
      public static Parser<DeviceInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new DeviceInfo();
         // Returns non-null only when brand, manufacturer and OS version are all set; a cached 1
         // or 0 from an earlier memoized check is returned without looking at the bits again.
         case IS_INITIALIZED:
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
               return DEFAULT_INSTANCE;
            } else if (initialized == 0) {
               return null;
            } else {
               // Only when arg0 is true is the answer stored; with false the check runs afresh
               // next time.
               boolean memoize = (Boolean)arg0;
               // Checks run in bit order 4, 8, 16 and stop at the first gap. Example: a mask of 4
               // (brand only) passes this test and fails at manufacturer.
               if (!this.hasBrand()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasManufacturer()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasOsVersion()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else {
                  if (memoize) {
                     this.memoizedIsInitialized = 1;
                  }

                  // The default instance is the success token; callers only test the result for
                  // non-null.
                  return DEFAULT_INSTANCE;
               }
            }
         // Nothing to freeze: every field is an immutable String.
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new DeviceInfo.DeviceInfoBuilder();
         case VISIT:
            // All eighteen fields are visited in field order; with the merge visitor, set fields
            // of other overwrite this message's values and unset ones leave them alone.
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            DeviceInfo other = (DeviceInfo)arg1;
            this.deviceId = visitor.visitString(this.hasDeviceId(), this.deviceId, other.hasDeviceId(), other.deviceId);
            this.deviceModel = visitor.visitString(this.hasDeviceModel(), this.deviceModel, other.hasDeviceModel(), other.deviceModel);
            this.brand = visitor.visitString(this.hasBrand(), this.brand, other.hasBrand(), other.brand);
            this.manufacturer = visitor.visitString(this.hasManufacturer(), this.manufacturer, other.hasManufacturer(), other.manufacturer);
            this.osVersion = visitor.visitString(this.hasOsVersion(), this.osVersion, other.hasOsVersion(), other.osVersion);
            this.sdkVersion = visitor.visitString(this.hasSdkVersion(), this.sdkVersion, other.hasSdkVersion(), other.sdkVersion);
            this.language = visitor.visitString(this.hasLanguage(), this.language, other.hasLanguage(), other.language);
            this.country = visitor.visitString(this.hasCountry(), this.country, other.hasCountry(), other.country);
            this.networkType = visitor.visitString(this.hasNetworkType(), this.networkType, other.hasNetworkType(), other.networkType);
            this.carrier = visitor.visitString(this.hasCarrier(), this.carrier, other.hasCarrier(), other.carrier);
            this.screenWidth = visitor.visitString(this.hasScreenWidth(), this.screenWidth, other.hasScreenWidth(), other.screenWidth);
            this.screenHeight = visitor.visitString(this.hasScreenHeight(), this.screenHeight, other.hasScreenHeight(), other.screenHeight);
            this.density = visitor.visitString(this.hasDensity(), this.density, other.hasDensity(), other.density);
            this.cpuAbi = visitor.visitString(this.hasCpuAbi(), this.cpuAbi, other.hasCpuAbi(), other.cpuAbi);
            this.ramSize = visitor.visitString(this.hasRamSize(), this.ramSize, other.hasRamSize(), other.ramSize);
            this.romSize = visitor.visitString(this.hasRomSize(), this.romSize, other.hasRomSize(), other.romSize);
            this.resolution = visitor.visitString(this.hasResolution(), this.resolution, other.hasResolution(), other.resolution);
            this.timezone = visitor.visitString(this.hasTimezone(), this.timezone, other.hasTimezone(), other.timezone);
            // The bit union makes fields merged in from other count as present here too.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Every known tag has the form (n << 3) | 2, from 10 for field 1 up to 146 for field 18,
         // and each is read as a UTF-8 string.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String text;
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     // The string is read into a local before the bit is set, so a failed read
                     // leaves this field's bit as it was.
                     text = input.readString();
                     this.bitField |= 1;
                     this.deviceId = text;
                  } else if (tag == 18) {
                     text = input.readString();
                     this.bitField |= 2;
                     this.deviceModel = text;
                  } else if (tag == 26) {
                     text = input.readString();
                     this.bitField |= 4;
                     this.brand = text;
                  } else if (tag == 34) {
                     text = input.readString();
                     this.bitField |= 8;
                     this.manufacturer = text;
                  } else if (tag == 42) {
                     text = input.readString();
                     this.bitField |= 16;
                     this.osVersion = text;
                  } else if (tag == 50) {
                     text = input.readString();
                     this.bitField |= 32;
                     this.sdkVersion = text;
                  } else if (tag == 58) {
                     text = input.readString();
                     this.bitField |= 64;
                     this.language = text;
                  } else if (tag == 66) {
                     text = input.readString();
                     this.bitField |= 128;
                     this.country = text;
                  } else if (tag == 74) {
                     text = input.readString();
                     this.bitField |= 256;
                     this.networkType = text;
                  } else if (tag == 82) {
                     text = input.readString();
                     this.bitField |= 512;
                     this.carrier = text;
                  } else if (tag == 90) {
                     text = input.readString();
                     this.bitField |= 1024;
                     this.screenWidth = text;
                  } else if (tag == 98) {
                     text = input.readString();
                     this.bitField |= 2048;
                     this.screenHeight = text;
                  } else if (tag == 106) {
                     text = input.readString();
                     this.bitField |= 4096;
                     this.density = text;
                  } else if (tag == 114) {
                     text = input.readString();
                     this.bitField |= 8192;
                     this.cpuAbi = text;
                  } else if (tag == 122) {
                     text = input.readString();
                     this.bitField |= 16384;
                     this.ramSize = text;
                  } else if (tag == 130) {
                     text = input.readString();
                     this.bitField |= 32768;
                     this.romSize = text;
                  } else if (tag == 138) {
                     text = input.readString();
                     this.bitField |= 65536;
                     this.resolution = text;
                  } else if (tag == 146) {
                     text = input.readString();
                     this.bitField |= 131072;
                     this.timezone = text;
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         // MERGE_FROM_STREAM falls through into this case, so that call returns the default
         // instance and the parsed data stays in this object.
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         // Same lazy double-checked creation as the other messages' parsers.
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(DeviceInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with one setter per field. Each setter makes the builder's own copy on first
       * write, rejects null with NullPointerException, sets the field's bit and returns the
       * builder for chaining.
       */
      public static final class DeviceInfoBuilder extends GeneratedMessageLite.Builder<DeviceInfo, DeviceInfo.DeviceInfoBuilder> implements UpgKeyValueOrBuilder {
         private DeviceInfoBuilder() {
            super(DeviceInfo.DEFAULT_INSTANCE);
         }

         public final DeviceInfo.DeviceInfoBuilder setDeviceId(String value) {
            // copyOnWrite runs before the null check, so a null argument still leaves the builder
            // with its own copy, but with no field or bit changed.
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            // Bit 1 is what makes deviceId serialized; assigning the field without it would leave
            // the value out of writeTo and getSerializedSize.
            info.bitField |= 1;
            info.deviceId = value;
            return this;
         }

         public final DeviceInfo.DeviceInfoBuilder setDeviceModel(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 2;
            info.deviceModel = value;
            return this;
         }

         /**
          * Brand is one of the three fields build() requires.
          */
         public final DeviceInfo.DeviceInfoBuilder setBrand(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 4;
            info.brand = value;
            return this;
         }

         /**
          * Manufacturer is the second field build() requires.
          */
         public final DeviceInfo.DeviceInfoBuilder setManufacturer(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 8;
            info.manufacturer = value;
            return this;
         }

         /**
          * OS version is the third required field; without all three, build() throws.
          */
         public final DeviceInfo.DeviceInfoBuilder setOsVersion(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 16;
            info.osVersion = value;
            return this;
         }

         /**
          * Bit 32 marks field 6, which writeTo emits under tag 50.
          */
         public final DeviceInfo.DeviceInfoBuilder setSdkVersion(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 32;
            info.sdkVersion = value;
            return this;
         }

         /**
          * Bit 64 marks field 7, written under tag 58.
          */
         public final DeviceInfo.DeviceInfoBuilder setLanguage(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 64;
            info.language = value;
            return this;
         }

         /**
          * Bit 128 marks field 8, written under tag 66.
          */
         public final DeviceInfo.DeviceInfoBuilder setCountry(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 128;
            info.country = value;
            return this;
         }

         public final DeviceInfo.DeviceInfoBuilder setNetworkType(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 256;
            info.networkType = value;
            return this;
         }

         public final DeviceInfo.DeviceInfoBuilder setCarrier(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 512;
            info.carrier = value;
            return this;
         }

         /**
          * Screen width is taken as a String, not an int, so no range check or number parsing
          * happens here.
          */
         public final DeviceInfo.DeviceInfoBuilder setScreenWidth(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 1024;
            info.screenWidth = value;
            return this;
         }

         /**
          * Like screen width, the height is stored as text with no check on its form.
          */
         public final DeviceInfo.DeviceInfoBuilder setScreenHeight(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 2048;
            info.screenHeight = value;
            return this;
         }

         public final DeviceInfo.DeviceInfoBuilder setDensity(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 4096;
            info.density = value;
            return this;
         }

         public final DeviceInfo.DeviceInfoBuilder setCpuAbi(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 8192;
            info.cpuAbi = value;
            return this;
         }

         /**
          * RAM size is stored as text; no unit or number format is checked.
          */
         public final DeviceInfo.DeviceInfoBuilder setRamSize(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 16384;
            info.ramSize = value;
            return this;
         }

         public final DeviceInfo.DeviceInfoBuilder setRomSize(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 32768;
            info.romSize = value;
            return this;
         }

         public final DeviceInfo.DeviceInfoBuilder setResolution(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 65536;
            info.resolution = value;
            return this;
         }

         /**
          * Timezone is field 18, bit 131072, the highest bit this message uses; its tag 146 takes
          * two bytes.
          */
         public final DeviceInfo.DeviceInfoBuilder setTimezone(String value) {
            this.copyOnWrite();
            DeviceInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 131072;
            info.timezone = value;
            return this;
         }
      }

      static {
         // Creates and freezes the shared default; it must stay unchanged because builders and the
         // parser start from it.
         DeviceInfo defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new DeviceInfo();
         defaultInstance.makeImmutable();
      }
   }

   /**
    * Message of eleven optional fields about the calling app and device: app id and key, integer
    * version code and platform, then seven strings. It has no required fields, so its
    * IS_INITIALIZED case always succeeds, and UpgradeBatch only checks that one is present.
    */
   public static final class ClientInfo extends GeneratedMessageLite<ClientInfo, ClientInfo.ClientInfoBuilder> implements UpgModuleOrBuilder {
      /**
       * Bit 1 << (n - 1) marks field n, from 1 for appId to 1024 for userId.
       */
      private int bitField;
      private String appId = "";
      private String appKey = "";
      private int versionCode;
      private int platform;
      private String osVersion = "";
      private String model = "";
      private String brand = "";
      private String imei = "";
      private String mac = "";
      private String androidId = "";
      private String userId = "";
      /**
       * Shared frozen default, used as the builder's starting point and as UpgradeBatch's
       * fallback.
       */
      private static final ClientInfo DEFAULT_INSTANCE;
      private static volatile Parser<ClientInfo> PARSER;

      /**
       * All fields start empty or 0 with no bits set, so a fresh message writes nothing.
       */
      private ClientInfo() {
      }

      private boolean hasAppId() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasAppKey() {
         return (this.bitField & 2) == 2;
      }

      /**
       * Presence matters for ints: a version code of 0 is written only while this bit is set.
       */
      private boolean hasVersionCode() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasPlatform() {
         return (this.bitField & 8) == 8;
      }

      private boolean hasOsVersion() {
         return (this.bitField & 16) == 16;
      }

      private boolean hasModel() {
         return (this.bitField & 32) == 32;
      }

      private boolean hasBrand() {
         return (this.bitField & 64) == 64;
      }

      private boolean hasImei() {
         return (this.bitField & 128) == 128;
      }

      private boolean hasMac() {
         return (this.bitField & 256) == 256;
      }

      private boolean hasAndroidId() {
         return (this.bitField & 512) == 512;
      }

      private boolean hasUserId() {
         return (this.bitField & 1024) == 1024;
      }

      /**
       * Fields 3 and 4 go out as varint integers; the rest are length-delimited strings.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeString(1, this.appId);
         }

         if ((this.bitField & 2) == 2) {
            output.writeString(2, this.appKey);
         }

         if ((this.bitField & 4) == 4) {
            // writeInt32 sign-extends negatives, so a negative version code costs ten payload
            // bytes on the wire.
            output.writeInt32(3, this.versionCode);
         }

         if ((this.bitField & 8) == 8) {
            output.writeInt32(4, this.platform);
         }

         if ((this.bitField & 16) == 16) {
            output.writeString(5, this.osVersion);
         }

         if ((this.bitField & 32) == 32) {
            output.writeString(6, this.model);
         }

         if ((this.bitField & 64) == 64) {
            output.writeString(7, this.brand);
         }

         if ((this.bitField & 128) == 128) {
            output.writeString(8, this.imei);
         }

         if ((this.bitField & 256) == 256) {
            output.writeString(9, this.mac);
         }

         if ((this.bitField & 512) == 512) {
            output.writeString(10, this.androidId);
         }

         if ((this.bitField & 1024) == 1024) {
            output.writeString(11, this.userId);
         }

         this.unknownFields.writeTo(output);
      }

      /**
       * Cached after the first call. Example: versionCode 300 needs 9 bits, so two varint bytes
       * plus one tag byte, 3 bytes in all.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               // total is still 0 here, so this is a plain assignment.
               total = 0 + CodedOutputStream.computeStringSize(1, this.appId);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeStringSize(2, this.appKey);
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeInt32Size(3, this.versionCode);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeInt32Size(4, this.platform);
            }

            if ((this.bitField & 16) == 16) {
               total += CodedOutputStream.computeStringSize(5, this.osVersion);
            }

            if ((this.bitField & 32) == 32) {
               total += CodedOutputStream.computeStringSize(6, this.model);
            }

            if ((this.bitField & 64) == 64) {
               total += CodedOutputStream.computeStringSize(7, this.brand);
            }

            if ((this.bitField & 128) == 128) {
               total += CodedOutputStream.computeStringSize(8, this.imei);
            }

            if ((this.bitField & 256) == 256) {
               total += CodedOutputStream.computeStringSize(9, this.mac);
            }

            if ((this.bitField & 512) == 512) {
               total += CodedOutputStream.computeStringSize(10, this.androidId);
            }

            if ((this.bitField & 1024) == 1024) {
               total += CodedOutputStream.computeStringSize(11, this.userId);
            }

            // Unknown fields are counted so the size matches writeTo.
            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * Starts from the empty default; setters copy it on first write.
       */
      public static ClientInfo.ClientInfoBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * UpgradeBatch.getClientInfo returns this while its client field is null.
       */
      public static ClientInfo getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<ClientInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new ClientInfo();
         // ClientInfo has no required fields, so a non-null result is always returned.
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         // Only immutable Strings and ints, so there is nothing to freeze.
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new ClientInfo.ClientInfoBuilder();
         // Strings and ints are merged by presence bit, with other's set values taking precedence
         // under the merge visitor.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            ClientInfo other = (ClientInfo)arg1;
            this.appId = visitor.visitString(this.hasAppId(), this.appId, other.hasAppId(), other.appId);
            this.appKey = visitor.visitString(this.hasAppKey(), this.appKey, other.hasAppKey(), other.appKey);
            this.versionCode = visitor.visitInt(this.hasVersionCode(), this.versionCode, other.hasVersionCode(), other.versionCode);
            this.platform = visitor.visitInt(this.hasPlatform(), this.platform, other.hasPlatform(), other.platform);
            this.osVersion = visitor.visitString(this.hasOsVersion(), this.osVersion, other.hasOsVersion(), other.osVersion);
            this.model = visitor.visitString(this.hasModel(), this.model, other.hasModel(), other.model);
            this.brand = visitor.visitString(this.hasBrand(), this.brand, other.hasBrand(), other.brand);
            this.imei = visitor.visitString(this.hasImei(), this.imei, other.hasImei(), other.imei);
            this.mac = visitor.visitString(this.hasMac(), this.mac, other.hasMac(), other.mac);
            this.androidId = visitor.visitString(this.hasAndroidId(), this.androidId, other.hasAndroidId(), other.androidId);
            this.userId = visitor.visitString(this.hasUserId(), this.userId, other.hasUserId(), other.userId);
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Tags 24 and 32 are varints (wire type 0) for fields 3 and 4; all other known tags are
         // wire type 2 strings.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String text;
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     text = input.readString();
                     this.bitField |= 1;
                     this.appId = text;
                  } else if (tag == 18) {
                     text = input.readString();
                     this.bitField |= 2;
                     this.appKey = text;
                  } else if (tag == 24) {
                     this.bitField |= 4;
                     this.versionCode = input.readInt32();
                  } else if (tag == 32) {
                     this.bitField |= 8;
                     this.platform = input.readInt32();
                  } else if (tag == 42) {
                     text = input.readString();
                     this.bitField |= 16;
                     this.osVersion = text;
                  } else if (tag == 50) {
                     text = input.readString();
                     this.bitField |= 32;
                     this.model = text;
                  } else if (tag == 58) {
                     text = input.readString();
                     this.bitField |= 64;
                     this.brand = text;
                  } else if (tag == 66) {
                     text = input.readString();
                     this.bitField |= 128;
                     this.imei = text;
                  } else if (tag == 74) {
                     text = input.readString();
                     this.bitField |= 256;
                     this.mac = text;
                  } else if (tag == 82) {
                     text = input.readString();
                     this.bitField |= 512;
                     this.androidId = text;
                  } else if (tag == 90) {
                     text = input.readString();
                     this.bitField |= 1024;
                     this.userId = text;
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(ClientInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with a setter for each field but brand, which setDeviceModel fills; setters copy
       * on first write and return the builder.
       */
      public static final class ClientInfoBuilder extends GeneratedMessageLite.Builder<ClientInfo, ClientInfo.ClientInfoBuilder> implements UpgModuleOrBuilder {
         private ClientInfoBuilder() {
            super(ClientInfo.DEFAULT_INSTANCE);
         }

         /**
          * Bit 1, field 1, tag 10; like every string setter here it throws on null after the
          * builder has copied its instance.
          */
         public final ClientInfo.ClientInfoBuilder setAppId(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 1;
            info.appId = value;
            return this;
         }

         public final ClientInfo.ClientInfoBuilder setAppKey(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 2;
            info.appKey = value;
            return this;
         }

         /**
          * Primitive setter: no null check and any int accepted, including 0, which still sets bit
          * 4 and is therefore written.
          */
         public final ClientInfo.ClientInfoBuilder setVersionCode(int value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            info.bitField |= 4;
            info.versionCode = value;
            return this;
         }

         /**
          * Bit 8, field 4, written as a varint; like setVersionCode it takes any int without
          * checks.
          */
         public final ClientInfo.ClientInfoBuilder setPlatform(int value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            info.bitField |= 8;
            info.platform = value;
            return this;
         }

         /**
          * Field 5; unlike DeviceInfo's OS version, this one is optional for its message.
          */
         public final ClientInfo.ClientInfoBuilder setOsVersion(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 16;
            info.osVersion = value;
            return this;
         }

         /**
          * Writes the model field, bit 32 and field 6, which is separate from the brand field that
          * setDeviceModel fills.
          */
         public final ClientInfo.ClientInfoBuilder setModel(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 32;
            info.model = value;
            return this;
         }

         /**
          * Sets bit 64, which belongs to field 7 (the brand field, which carries the device model).
          */
         public final ClientInfo.ClientInfoBuilder setDeviceModel(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            // This is the only ClientInfoBuilder setter that writes the brand field.
            info.bitField |= 64;
            info.brand = value;
            return this;
         }

         /**
          * Bit 128, field 8, tag 66; stored as given with no format check.
          */
         public final ClientInfo.ClientInfoBuilder setImei(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 128;
            info.imei = value;
            return this;
         }

         public final ClientInfo.ClientInfoBuilder setMac(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 256;
            info.mac = value;
            return this;
         }

         public final ClientInfo.ClientInfoBuilder setAndroidId(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 512;
            info.androidId = value;
            return this;
         }

         /**
          * Bit 1024 is the highest bit ClientInfo uses; field 11, tag 90.
          */
         public final ClientInfo.ClientInfoBuilder setUserId(String value) {
            this.copyOnWrite();
            ClientInfo info = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            info.bitField |= 1024;
            info.userId = value;
            return this;
         }
      }

      static {
         // Creates and freezes the shared default that builders and the parser start from.
         ClientInfo defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new ClientInfo();
         defaultInstance.makeImmutable();
      }
   }

   /**
    * Message of four optional strings, title, content, button text and url, with bits 1 to 8 and
    * no required fields. Its builder has no setters, so values come from parsing or merging, and
    * UpgradeInfo reaches it through getNotice.
    */
   public static final class Notice extends GeneratedMessageLite<Notice, Notice.NoticeBuilder> implements UpgParamOrBuilder {
      /**
       * 1 title, 2 content, 4 button text, 8 url; only set bits are written or merged.
       */
      private int bitField;
      private String title = "";
      public String content = "";
      private String buttonText = "";
      private String url = "";
      private static final Notice DEFAULT_INSTANCE;
      private static volatile Parser<Notice> PARSER;

      /**
       * Fields keep their empty initial strings and no bit is set.
       */
      private Notice() {
      }

      private boolean hasTitle() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasContent() {
         return (this.bitField & 2) == 2;
      }

      private boolean hasButtonText() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasUrl() {
         return (this.bitField & 8) == 8;
      }

      /**
       * Four string fields in number order, then unknown fields.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeString(1, this.title);
         }

         if ((this.bitField & 2) == 2) {
            output.writeString(2, this.content);
         }

         if ((this.bitField & 4) == 4) {
            output.writeString(3, this.buttonText);
         }

         if ((this.bitField & 8) == 8) {
            output.writeString(4, this.url);
         }

         this.unknownFields.writeTo(output);
      }

      /**
       * A set but empty string still costs 2 bytes, tag plus a zero length. Example: title "OK"
       * and an empty set content cost 4 + 2 = 6.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               total = 0 + CodedOutputStream.computeStringSize(1, this.title);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeStringSize(2, this.content);
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeStringSize(3, this.buttonText);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeStringSize(4, this.url);
            }

            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * UpgradeInfo.getNotice returns this while its notice field is null.
       */
      public static Notice getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<Notice> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Notice();
         // No required fields, so this always reports initialized.
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new Notice.NoticeBuilder();
         // Each string is merged by presence bit, and the bit union below keeps the merged flags.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            Notice other = (Notice)arg1;
            this.title = visitor.visitString(this.hasTitle(), this.title, other.hasTitle(), other.title);
            this.content = visitor.visitString(this.hasContent(), this.content, other.hasContent(), other.content);
            this.buttonText = visitor.visitString(this.hasButtonText(), this.buttonText, other.hasButtonText(), other.buttonText);
            this.url = visitor.visitString(this.hasUrl(), this.url, other.hasUrl(), other.url);
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Tags 10, 18, 26 and 34 are fields 1 to 4, each (n << 3) | 2.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String text;
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     text = input.readString();
                     this.bitField |= 1;
                     this.title = text;
                  } else if (tag == 18) {
                     text = input.readString();
                     this.bitField |= 2;
                     this.content = text;
                  } else if (tag == 26) {
                     text = input.readString();
                     this.bitField |= 4;
                     this.buttonText = text;
                  } else if (tag == 34) {
                     text = input.readString();
                     this.bitField |= 8;
                     this.url = text;
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(Notice.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with no setters; it only supports the inherited merge and copy operations.
       */
      public static final class NoticeBuilder extends GeneratedMessageLite.Builder<Notice, Notice.NoticeBuilder> implements UpgParamOrBuilder {
         private NoticeBuilder() {
            super(Notice.DEFAULT_INSTANCE);
         }

      }

      static {
         // Creates and freezes the shared default that the parser and builders start from.
         Notice defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new Notice();
         defaultInstance.makeImmutable();
      }
   }

   /**
    * Describes one file entry with nine optional scalar fields and a repeated KeyValue properties
    * list as field 10. Name, file size, checksum, version code and path are required by
    * IS_INITIALIZED, and UpgradeInfo requires each element of its packageFiles list to pass that
    * check. The list has no presence bit: it is written once per element and empty by default.
    */
   public static final class PackageFile extends GeneratedMessageLite<PackageFile, PackageFile.PackageFileBuilder> implements UpgDeviceOrBuilder {
      /**
       * Bits 1 to 256 mark fields 1 to 9 in order: name, file size, checksum, version code, patch
       * size, path, save path, priority, signature.
       */
      private int bitField;
      /**
       * Cached check result: -1 unknown, 0 incomplete, 1 complete, stored only when memoizing is
       * asked for.
       */
      private byte memoizedIsInitialized = -1;
      public String name_ = "";
      private int fileSize;
      public String checksum = "";
      private int versionCode;
      private int patchSize;
      private String path = "";
      public String savePath = "";
      public int priority;
      public String signature = "";
      /**
       * Starts as the shared empty list, which is not modifiable; the parser swaps in a mutable
       * copy before its first add, and MAKE_IMMUTABLE freezes it again.
       */
      public Internal.ProtobufList<KeyValue> properties = emptyProtobufList();
      /**
       * Shared frozen default; it has none of the required fields set.
       */
      private static final PackageFile DEFAULT_INSTANCE;
      private static volatile Parser<PackageFile> PARSER;

      /**
       * Fields keep their empty initial values and no bit is set.
       */
      private PackageFile() {
      }

      private boolean hasName() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasFileSize() {
         return (this.bitField & 2) == 2;
      }

      private boolean hasChecksum() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasVersionCode() {
         return (this.bitField & 8) == 8;
      }

      private boolean hasPatchSize() {
         return (this.bitField & 16) == 16;
      }

      private boolean hasPath() {
         return (this.bitField & 32) == 32;
      }

      private boolean hasSavePath() {
         return (this.bitField & 64) == 64;
      }

      private boolean hasPriority() {
         return (this.bitField & 128) == 128;
      }

      private boolean hasSignature() {
         return (this.bitField & 256) == 256;
      }

      /**
       * Writes the nine scalars by bit, then each property as its own field-10 record (tag 82) in
       * list order; an empty list writes nothing.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeString(1, this.name_);
         }

         if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.fileSize);
         }

         if ((this.bitField & 4) == 4) {
            output.writeString(3, this.checksum);
         }

         if ((this.bitField & 8) == 8) {
            output.writeInt32(4, this.versionCode);
         }

         if ((this.bitField & 16) == 16) {
            output.writeInt32(5, this.patchSize);
         }

         if ((this.bitField & 32) == 32) {
            output.writeString(6, this.path);
         }

         if ((this.bitField & 64) == 64) {
            output.writeString(7, this.savePath);
         }

         if ((this.bitField & 128) == 128) {
            output.writeInt32(8, this.priority);
         }

         if ((this.bitField & 256) == 256) {
            // Signature is field 9, the last field guarded by a bit.
            output.writeString(9, this.signature);
         }

         // Repeated elements are written one by one, each with its own tag and length prefix.
         for(int index = 0; index < this.properties.size(); ++index) {
            output.writeMessage(10, this.properties.get(index));
         }

         this.unknownFields.writeTo(output);
      }

      /**
       * Each list element adds its tag, its length varint and its own size. Example: one property
       * with key "a" costs 1 + 1 + 3 = 5 bytes, the inner 3 being tag, length and the letter.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               total = 0 + CodedOutputStream.computeStringSize(1, this.name_);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeInt32Size(2, this.fileSize);
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeStringSize(3, this.checksum);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeInt32Size(4, this.versionCode);
            }

            if ((this.bitField & 16) == 16) {
               total += CodedOutputStream.computeInt32Size(5, this.patchSize);
            }

            if ((this.bitField & 32) == 32) {
               total += CodedOutputStream.computeStringSize(6, this.path);
            }

            if ((this.bitField & 64) == 64) {
               total += CodedOutputStream.computeStringSize(7, this.savePath);
            }

            if ((this.bitField & 128) == 128) {
               total += CodedOutputStream.computeInt32Size(8, this.priority);
            }

            if ((this.bitField & 256) == 256) {
               total += CodedOutputStream.computeStringSize(9, this.signature);
            }

            for(int index = 0; index < this.properties.size(); ++index) {
               total += CodedOutputStream.computeMessageSize(10, this.properties.get(index));
            }

            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * Shared parser, used by UpgradeInfo for each field-27 element.
       */
      public static Parser<PackageFile> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new PackageFile();
         // Checks bits 1, 2, 4, 8 and 32 in that order; patch size, save path, priority, signature
         // and properties are never inspected. Example: a mask of 47 (32 + 8 + 4 + 2 + 1) passes,
         // while 31 lacks the path bit and fails.
         case IS_INITIALIZED:
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
               return DEFAULT_INSTANCE;
            } else if (initialized == 0) {
               return null;
            } else {
               // Memoizing happens only when arg0 is true; otherwise the check repeats next time.
               boolean memoize = (Boolean)arg0;
               if (!this.hasName()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasFileSize()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasChecksum()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasVersionCode()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasPath()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else {
                  if (memoize) {
                     this.memoizedIsInitialized = 1;
                  }

                  return DEFAULT_INSTANCE;
               }
            }
         case MAKE_IMMUTABLE:
            // Freezes the property list so a built or parsed message cannot be altered through it;
            // the scalar fields need nothing.
            this.properties.makeImmutable();
            return null;
         case NEW_BUILDER:
            return new PackageFile.PackageFileBuilder();
         case VISIT:
            // Scalars merge by presence bit; the properties list is handled by visitList below.
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            PackageFile other = (PackageFile)arg1;
            this.name_ = visitor.visitString(this.hasName(), this.name_, other.hasName(), other.name_);
            this.fileSize = visitor.visitInt(this.hasFileSize(), this.fileSize, other.hasFileSize(), other.fileSize);
            this.checksum = visitor.visitString(this.hasChecksum(), this.checksum, other.hasChecksum(), other.checksum);
            this.versionCode = visitor.visitInt(this.hasVersionCode(), this.versionCode, other.hasVersionCode(), other.versionCode);
            this.patchSize = visitor.visitInt(this.hasPatchSize(), this.patchSize, other.hasPatchSize(), other.patchSize);
            this.path = visitor.visitString(this.hasPath(), this.path, other.hasPath(), other.path);
            this.savePath = visitor.visitString(this.hasSavePath(), this.savePath, other.hasSavePath(), other.savePath);
            this.priority = visitor.visitInt(this.hasPriority(), this.priority, other.hasPriority(), other.priority);
            this.signature = visitor.visitString(this.hasSignature(), this.signature, other.hasSignature(), other.signature);
            // For a merge, other's properties are appended after this message's rather than
            // replacing them.
            this.properties = visitor.visitList(this.properties, other.properties);
            // The union marks merged scalars present; the list needs no bit.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Same tag loop as the other messages; tags 16, 32, 40 and 64 are varints for fields 2,
         // 4, 5 and 8.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            // The registry is passed on to each nested KeyValue read.
            ExtensionRegistryLite registry = (ExtensionRegistryLite)arg1;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String text;
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     text = input.readString();
                     this.bitField |= 1;
                     this.name_ = text;
                  } else if (tag == 16) {
                     this.bitField |= 2;
                     this.fileSize = input.readInt32();
                  } else if (tag == 26) {
                     text = input.readString();
                     this.bitField |= 4;
                     this.checksum = text;
                  } else if (tag == 32) {
                     this.bitField |= 8;
                     this.versionCode = input.readInt32();
                  } else if (tag == 40) {
                     this.bitField |= 16;
                     this.patchSize = input.readInt32();
                  } else if (tag == 50) {
                     text = input.readString();
                     this.bitField |= 32;
                     this.path = text;
                  } else if (tag == 58) {
                     text = input.readString();
                     this.bitField |= 64;
                     this.savePath = text;
                  } else if (tag == 64) {
                     this.bitField |= 128;
                     this.priority = input.readInt32();
                  } else if (tag == 74) {
                     text = input.readString();
                     this.bitField |= 256;
                     this.signature = text;
                  } else if (tag == 82) {
                     // The list may still be the shared empty list or a frozen one, so a mutable
                     // copy is made before adding; adding to a frozen list would throw
                     // UnsupportedOperationException.
                     if (!this.properties.isModifiable()) {
                        this.properties = GeneratedMessageLite.mutableCopy(this.properties);
                     }

                     // Each tag-82 record appends one KeyValue, so repeats accumulate instead of
                     // overwriting.
                     this.properties.add(input.readMessage(KeyValue.parser(), registry));
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         // MERGE_FROM_STREAM falls through into this case and returns the default instance; the
         // parsed data stays in this object.
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(PackageFile.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with no setters; the inherited merge methods are its only way to fill a
       * PackageFile.
       */
      public static final class PackageFileBuilder extends GeneratedMessageLite.Builder<PackageFile, PackageFile.PackageFileBuilder> implements UpgDeviceOrBuilder {
         private PackageFileBuilder() {
            super(PackageFile.DEFAULT_INSTANCE);
         }

      }

      static {
         // Creates the shared default and freezes its empty properties list.
         PackageFile defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new PackageFile();
         defaultInstance.makeImmutable();
      }
   }

   /**
    * Message of four optional fields: a name string (field 1), an int index (field 2), a value
    * string (field 3) and an int count (field 4), with bits 1 to 8 and no required fields.
    * UpgradeBatch carries a list of them as field 7.
    */
   public static final class Extra extends GeneratedMessageLite<Extra, Extra.ExtraBuilder> implements UpgBaseOrBuilder {
      /**
       * 1 name, 2 index, 4 value, 8 count.
       */
      private int bitField;
      private String name_ = "";
      private int index;
      private String value = "";
      private int count;
      private static final Extra DEFAULT_INSTANCE;
      private static volatile Parser<Extra> PARSER;

      /**
       * Fields keep their empty or zero initial values with no bit set.
       */
      private Extra() {
      }

      private boolean hasName() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasIndex() {
         return (this.bitField & 2) == 2;
      }

      private boolean hasValue() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasCount() {
         return (this.bitField & 8) == 8;
      }

      /**
       * Strings and ints alternate by field number; unknown fields follow.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeString(1, this.name_);
         }

         if ((this.bitField & 2) == 2) {
            output.writeInt32(2, this.index);
         }

         if ((this.bitField & 4) == 4) {
            output.writeString(3, this.value);
         }

         if ((this.bitField & 8) == 8) {
            output.writeInt32(4, this.count);
         }

         this.unknownFields.writeTo(output);
      }

      /**
       * A set index of 0 still costs 2 bytes, tag plus a one-byte zero, because presence, not
       * value, decides what is written.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               total = 0 + CodedOutputStream.computeStringSize(1, this.name_);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeInt32Size(2, this.index);
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeStringSize(3, this.value);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeInt32Size(4, this.count);
            }

            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * Starts from the empty default; setters copy it on first write.
       */
      public static Extra.ExtraBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Shared parser, used by UpgradeBatch for each field-7 element.
       */
      public static Parser<Extra> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new Extra();
         // No required fields, so this always reports initialized.
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new Extra.ExtraBuilder();
         // Each of the four fields is merged by its presence bit.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            Extra other = (Extra)arg1;
            this.name_ = visitor.visitString(this.hasName(), this.name_, other.hasName(), other.name_);
            this.index = visitor.visitInt(this.hasIndex(), this.index, other.hasIndex(), other.index);
            this.value = visitor.visitString(this.hasValue(), this.value, other.hasValue(), other.value);
            this.count = visitor.visitInt(this.hasCount(), this.count, other.hasCount(), other.count);
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Tags 10 and 26 are the strings, 16 and 32 the varints.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String text;
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     text = input.readString();
                     this.bitField |= 1;
                     this.name_ = text;
                  } else if (tag == 16) {
                     this.bitField |= 2;
                     this.index = input.readInt32();
                  } else if (tag == 26) {
                     text = input.readString();
                     this.bitField |= 4;
                     this.value = text;
                  } else if (tag == 32) {
                     this.bitField |= 8;
                     this.count = input.readInt32();
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(Extra.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with a setter for each of the four fields, each returning the builder for
       * chaining.
       */
      public static final class ExtraBuilder extends GeneratedMessageLite.Builder<Extra, Extra.ExtraBuilder> implements UpgBaseOrBuilder {
         private ExtraBuilder() {
            super(Extra.DEFAULT_INSTANCE);
         }

         /**
          * Null is rejected after the copy is made; bit 1 then makes field 1 part of the output
          * even for an empty name.
          */
         public final Extra.ExtraBuilder setName(String value) {
            this.copyOnWrite();
            Extra extra = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            extra.bitField |= 1;
            extra.name_ = value;
            return this;
         }

         // The given index is stored and the field is marked present.
         public final Extra.ExtraBuilder setIndex(int value) {
            this.copyOnWrite();
            Extra extra = this.instance;
            extra.bitField |= 2;
            extra.index = value;
            return this;
         }

         /**
          * Null is rejected before the copy's field or bit changes; bit 4 then makes field 3 part
          * of the output even for an empty string.
          */
         public final Extra.ExtraBuilder setValue(String value) {
            this.copyOnWrite();
            Extra extra = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            extra.bitField |= 4;
            extra.value = value;
            return this;
         }

         // The given count is stored and the field is marked present.
         public final Extra.ExtraBuilder setCount(int value) {
            this.copyOnWrite();
            Extra extra = this.instance;
            extra.bitField |= 8;
            extra.count = value;
            return this;
         }
      }

      static {
         // Creates and freezes the shared default.
         Extra defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new Extra();
         defaultInstance.makeImmutable();
      }
   }

   /**
    * Message of two optional strings, key and value, with bits 1 and 2 and no required fields. It
    * is the element type of UpgradeBatch's keyValues, PackageFile's properties and UpgradeInfo's
    * configs, and the type of UpgradeInfo's extraInfo field.
    */
   public static final class KeyValue extends GeneratedMessageLite<KeyValue, KeyValue.KeyValueBuilder> implements UpgAppOrBuilder {
      /**
       * 1 key, 2 value.
       */
      private int bitField;
      public String key = "";
      public String value = "";
      private static final KeyValue DEFAULT_INSTANCE;
      private static volatile Parser<KeyValue> PARSER;

      /**
       * Both strings start empty with no bit set.
       */
      private KeyValue() {
      }

      private boolean hasKey() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasValue() {
         return (this.bitField & 2) == 2;
      }

      /**
       * Key then value, then unknown fields.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeString(1, this.key);
         }

         if ((this.bitField & 2) == 2) {
            output.writeString(2, this.value);
         }

         this.unknownFields.writeTo(output);
      }

      /**
       * Example: key "k" and value "v" cost (1 + 1 + 1) + (1 + 1 + 1) = 6 bytes.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               total = 0 + CodedOutputStream.computeStringSize(1, this.key);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeStringSize(2, this.value);
            }

            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * Starts from the empty default; setKey and setValue copy it on first write.
       */
      public static KeyValue.KeyValueBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * UpgradeInfo.getExtraInfo returns this while extraInfo is null.
       */
      public static KeyValue getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Shared parser, used by three lists and by UpgradeInfo's field 6.
       */
      public static Parser<KeyValue> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new KeyValue();
         // No required fields, so this always reports initialized.
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new KeyValue.KeyValueBuilder();
         // Key and value merge by presence bit.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            KeyValue other = (KeyValue)arg1;
            this.key = visitor.visitString(this.hasKey(), this.key, other.hasKey(), other.key);
            this.value = visitor.visitString(this.hasValue(), this.value, other.hasValue(), other.value);
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Tags 10 and 18 are the key and value, fields 1 and 2.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String text;
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     text = input.readString();
                     this.bitField |= 1;
                     this.key = text;
                  } else if (tag == 18) {
                     text = input.readString();
                     this.bitField |= 2;
                     this.value = text;
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(KeyValue.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with setters for both strings.
       */
      public static final class KeyValueBuilder extends GeneratedMessageLite.Builder<KeyValue, KeyValue.KeyValueBuilder> implements UpgAppOrBuilder {
         private KeyValueBuilder() {
            super(KeyValue.DEFAULT_INSTANCE);
         }

         /**
          * Null keys are rejected; an empty key is accepted and, with bit 1 set, still written.
          */
         public final KeyValue.KeyValueBuilder setKey(String key) {
            this.copyOnWrite();
            KeyValue entry = this.instance;
            if (key == null) {
               throw new NullPointerException();
            }
            entry.bitField |= 1;
            entry.key = key;
            return this;
         }

         /**
          * Null values are rejected; an empty value still sets bit 2 and is written.
          */
         public final KeyValue.KeyValueBuilder setValue(String value) {
            this.copyOnWrite();
            KeyValue entry = this.instance;
            if (value == null) {
               throw new NullPointerException();
            }
            entry.bitField |= 2;
            entry.value = value;
            return this;
         }
      }

      static {
         // Creates and freezes the shared default.
         KeyValue defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new KeyValue();
         defaultInstance.makeImmutable();
      }
   }

   /**
    * Top-level message bundling a DeviceInfo (field 1), a ClientInfo (field 2), mode and
    * retry-count integers, a KeyValue list, a tag string and an Extra list. Both nested infos must
    * be present and DeviceInfo must pass its own required-field check before the batch counts as
    * initialized. Its builder takes the nested infos as builders and builds them on the spot.
    */
   public static final class UpgradeBatch extends GeneratedMessageLite<UpgradeBatch, UpgradeBatch.UpgradeBatchBuilder> implements UpgResultOrBuilder {
      /**
       * Bit 1 device info, 2 client info, 4 mode, 8 retry count, 16 tag; the two lists have no
       * bits.
       */
      private int bitField;
      /**
       * Cached check result: -1 unknown, 0 incomplete, 1 complete.
       */
      private byte memoizedIsInitialized = -1;
      /**
       * Stays null until set or parsed; reads go through getDeviceInfo or a bit test, and the
       * parser dereferences it only after checking bit 1.
       */
      private DeviceInfo deviceInfo;
      private ClientInfo clientInfo;
      /**
       * Written as field 3 only while bit 4 is set.
       */
      private int mode;
      /**
       * No builder setter exists for it, so a batch carries it only after parsing or a merge from
       * another batch.
       */
      private int retryCount;
      /**
       * Starts as the shared empty list; builders and the parser copy it before adding.
       */
      private Internal.ProtobufList<KeyValue> keyValues = emptyProtobufList();
      private String tag = "";
      /**
       * Same copy-before-add rule as keyValues; written after the tag string because its field
       * number is 7.
       */
      private Internal.ProtobufList<Extra> extras = emptyProtobufList();
      private static final UpgradeBatch DEFAULT_INSTANCE;
      private static volatile Parser<UpgradeBatch> PARSER;

      /**
       * Both nested infos stay null and both lists empty until set.
       */
      private UpgradeBatch() {
      }

      /**
       * Falls back to the shared default DeviceInfo while the field is null. Presence is decided
       * by bit 1, not by this getter.
       */
      private DeviceInfo getDeviceInfo() {
         return this.deviceInfo == null ? DeviceInfo.getDefaultInstance() : this.deviceInfo;
      }

      /**
       * Like getDeviceInfo, returns the shared default ClientInfo while the field is null; bit 2,
       * not this getter, decides whether field 2 is written.
       */
      private ClientInfo getClientInfo() {
         return this.clientInfo == null ? ClientInfo.getDefaultInstance() : this.clientInfo;
      }

      /**
       * Presence helper for VISIT; the other writers test bit 4 inline.
       */
      private boolean hasMode() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasRetryCount() {
         return (this.bitField & 8) == 8;
      }

      private boolean hasTag() {
         return (this.bitField & 16) == 16;
      }

      /**
       * Writes in field-number order, which puts the keyValues list (field 5) between retry count
       * and tag. Nested messages are written with a length prefix taken from their own cached
       * size.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeMessage(1, this.getDeviceInfo());
         }

         if ((this.bitField & 2) == 2) {
            output.writeMessage(2, this.getClientInfo());
         }

         if ((this.bitField & 4) == 4) {
            output.writeInt32(3, this.mode);
         }

         if ((this.bitField & 8) == 8) {
            output.writeInt32(4, this.retryCount);
         }

         int index;
         for(index = 0; index < this.keyValues.size(); ++index) {
            output.writeMessage(5, this.keyValues.get(index));
         }

         if ((this.bitField & 16) == 16) {
            output.writeString(6, this.tag);
         }

         // Extras, field 7, come after the tag string, each with its own tag 58 and length prefix.
         for(index = 0; index < this.extras.size(); ++index) {
            output.writeMessage(7, this.extras.get(index));
         }

         this.unknownFields.writeTo(output);
      }

      /**
       * Example: both infos present but empty and nothing else cost 2 + 2 = 4 bytes, each being a
       * tag byte plus a zero length byte.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               // total is still 0 here, so this is a plain assignment.
               total = 0 + CodedOutputStream.computeMessageSize(1, this.getDeviceInfo());
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeMessageSize(2, this.getClientInfo());
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeInt32Size(3, this.mode);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeInt32Size(4, this.retryCount);
            }

            int index;
            for(index = 0; index < this.keyValues.size(); ++index) {
               total += CodedOutputStream.computeMessageSize(5, this.keyValues.get(index));
            }

            if ((this.bitField & 16) == 16) {
               total += CodedOutputStream.computeStringSize(6, this.tag);
            }

            for(index = 0; index < this.extras.size(); ++index) {
               total += CodedOutputStream.computeMessageSize(7, this.extras.get(index));
            }

            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * Starts from the empty default, which itself is not initialized since it has neither info.
       */
      public static UpgradeBatch.UpgradeBatchBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UpgradeBatch();
         case IS_INITIALIZED:
            // A cached 1 or 0 short-circuits the checks below; the cache is written only when arg0
            // is true.
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
               return DEFAULT_INSTANCE;
            } else if (initialized == 0) {
               return null;
            } else {
               boolean memoize = (Boolean)arg0;
               // Device info (bit 1) and client info (bit 2) are both required. Without either,
               // the batch reports itself uninitialized, and build() on its builder throws. Only
               // device info is checked recursively, because DeviceInfo has required fields of
               // its own. ClientInfo's own check always passes.
               if ((this.bitField & 1) != 1) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if ((this.bitField & 2) != 2) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.getDeviceInfo().isInitialized()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else {
                  if (memoize) {
                     this.memoizedIsInitialized = 1;
                  }

                  return DEFAULT_INSTANCE;
               }
            }
         // Freezes both repeated lists; the remaining fields are ints, a String and nested
         // messages.
         case MAKE_IMMUTABLE:
            this.keyValues.makeImmutable();
            this.extras.makeImmutable();
            return null;
         case NEW_BUILDER:
            return new UpgradeBatch.UpgradeBatchBuilder();
         case VISIT:
            // Nested infos are visited as messages, scalars by bit, lists by concatenation for a
            // merge.
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UpgradeBatch other = (UpgradeBatch)arg1;
            // For a merge, a present other.deviceInfo is combined with this one when both exist,
            // or taken as is when only other has it.
            this.deviceInfo = visitor.visitMessage(this.deviceInfo, other.deviceInfo);
            this.clientInfo = visitor.visitMessage(this.clientInfo, other.clientInfo);
            this.mode = visitor.visitInt(this.hasMode(), this.mode, other.hasMode(), other.mode);
            this.retryCount = visitor.visitInt(this.hasRetryCount(), this.retryCount, other.hasRetryCount(), other.retryCount);
            // For a merge, other's key-values are appended after this batch's own.
            this.keyValues = visitor.visitList(this.keyValues, other.keyValues);
            this.tag = visitor.visitString(this.hasTag(), this.tag, other.hasTag(), other.tag);
            this.extras = visitor.visitList(this.extras, other.extras);
            // The union marks the merged infos and scalars present here too.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Tags 10 and 18 are the nested infos, 24 and 32 the varints, 42 and 58 the list
         // elements, and 50 the tag string.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite registry = (ExtensionRegistryLite)arg1;

            while(!done) {
               try {
                  // Named fieldTag because this class already has a field called tag.
                  int fieldTag = input.readTag();
                  if (fieldTag == 0) {
                     done = true;
                  } else if (fieldTag == 10) {
                     DeviceInfo.DeviceInfoBuilder subBuilder;
                     // When a device info was already read, the new occurrence is merged into it
                     // instead of replacing it, as protobuf requires for a singular message field
                     // that appears twice.
                     if ((this.bitField & 1) == 1) {
                        subBuilder = this.deviceInfo.toBuilder();
                     } else {
                        subBuilder = null;
                     }

                     // Reads the length-prefixed nested message through DeviceInfo's own parser.
                     // Its required fields are not enforced at this point but by the batch's
                     // initialization check.
                     this.deviceInfo = input.readMessage(DeviceInfo.parser(), registry);
                     if (subBuilder != null) {
                        // buildPartial skips the required-field check, so merging two incomplete
                        // halves, such as brand from the first and manufacturer from the second,
                        // still succeeds and is judged later as a whole.
                        subBuilder.mergeFrom(this.deviceInfo);
                        this.deviceInfo = subBuilder.buildPartial();
                     }

                     // Set after the read, so a failed nested read leaves bit 1 unchanged.
                     this.bitField |= 1;
                  } else if (fieldTag == 18) {
                     ClientInfo.ClientInfoBuilder subBuilder;
                     // Same merge-on-repeat handling as field 1, for the client info.
                     if ((this.bitField & 2) == 2) {
                        subBuilder = this.clientInfo.toBuilder();
                     } else {
                        subBuilder = null;
                     }

                     this.clientInfo = input.readMessage(ClientInfo.parser(), registry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.clientInfo);
                        this.clientInfo = subBuilder.buildPartial();
                     }

                     this.bitField |= 2;
                  } else if (fieldTag == 24) {
                     this.bitField |= 4;
                     this.mode = input.readInt32();
                  } else if (fieldTag == 32) {
                     this.bitField |= 8;
                     this.retryCount = input.readInt32();
                  } else if (fieldTag == 42) {
                     if (!this.keyValues.isModifiable()) {
                        // A frozen or shared empty list would reject the add, so it is copied
                        // first.
                        this.keyValues = GeneratedMessageLite.mutableCopy(this.keyValues);
                     }

                     this.keyValues.add(input.readMessage(KeyValue.parser(), registry));
                  } else if (fieldTag == 50) {
                     String text = input.readString();
                     this.bitField |= 16;
                     this.tag = text;
                  } else if (fieldTag == 58) {
                     if (!this.extras.isModifiable()) {
                        this.extras = GeneratedMessageLite.mutableCopy(this.extras);
                     }

                     // Each tag-58 record appends one Extra; repeats accumulate.
                     this.extras.add(input.readMessage(Extra.parser(), registry));
                  } else if (!this.parseUnknownField(fieldTag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         // MERGE_FROM_STREAM falls through into this case and returns the default instance; the
         // parsed data stays in this object.
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            if (PARSER == null) {
               synchronized(UpgradeBatch.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Setters copy the shared instance before the first write and return the builder for
       * chaining; there is no setter for retry count.
       */
      public static final class UpgradeBatchBuilder extends GeneratedMessageLite.Builder<UpgradeBatch, UpgradeBatch.UpgradeBatchBuilder> implements UpgResultOrBuilder {
         private UpgradeBatchBuilder() {
            super(UpgradeBatch.DEFAULT_INSTANCE);
         }

         /**
          * Takes a builder rather than a message, so the batch stores whatever that builder's
          * build() returns; a null builder throws NullPointerException there.
          */
         public final UpgradeBatch.UpgradeBatchBuilder setDeviceInfo(DeviceInfo.DeviceInfoBuilder builder) {
            this.copyOnWrite();
            UpgradeBatch batch = this.instance;
            // build() throws if the DeviceInfo builder lacks brand, manufacturer or OS version,
            // so this setter fails on an incomplete device builder instead of storing a partial
            // message. Bit 1 is set only after build() returns, so a failed call leaves the batch
            // without device info.
            batch.deviceInfo = builder.build();
            batch.bitField |= 1;
            return this;
         }

         /**
          * ClientInfo has no required fields, so build() here fails only on a null builder; bit 2
          * satisfies the batch's second presence check.
          */
         public final UpgradeBatch.UpgradeBatchBuilder setClientInfo(ClientInfo.ClientInfoBuilder builder) {
            this.copyOnWrite();
            UpgradeBatch batch = this.instance;
            batch.clientInfo = builder.build();
            batch.bitField |= 2;
            return this;
         }

         /**
          * Any int is stored; bit 4 makes field 3 part of the output even for 0.
          */
         public final UpgradeBatch.UpgradeBatchBuilder setMode(int mode) {
            this.copyOnWrite();
            UpgradeBatch batch = this.instance;
            batch.bitField |= 4;
            batch.mode = mode;
            return this;
         }

         /**
          * Appends to, never replaces, entries already in the list; AbstractMessageLite.addAll
          * rejects null elements with NullPointerException.
          */
         public final UpgradeBatch.UpgradeBatchBuilder addAllKeyValues(Iterable<? extends KeyValue> values) {
            this.copyOnWrite();
            UpgradeBatch batch = this.instance;
            // A frozen or shared empty list is copied before adding, since adding to it would
            // throw.
            if (!batch.keyValues.isModifiable()) {
               batch.keyValues = GeneratedMessageLite.mutableCopy(batch.keyValues);
            }

            AbstractMessageLite.addAll(values, batch.keyValues);
            return this;
         }

         /**
          * Null is rejected; any other string, empty included, sets bit 16 and is written as field
          * 6.
          */
         public final UpgradeBatch.UpgradeBatchBuilder setTag(String tag) {
            this.copyOnWrite();
            UpgradeBatch batch = this.instance;
            if (tag == null) {
               throw new NullPointerException();
            } else {
               batch.bitField |= 16;
               batch.tag = tag;
               return this;
            }
         }

         /**
          * Same append-after-copy rule as addAllKeyValues, for the Extra list.
          */
         public final UpgradeBatch.UpgradeBatchBuilder addAllExtras(Iterable<? extends Extra> values) {
            this.copyOnWrite();
            UpgradeBatch batch = this.instance;
            if (!batch.extras.isModifiable()) {
               batch.extras = GeneratedMessageLite.mutableCopy(batch.extras);
            }

            AbstractMessageLite.addAll(values, batch.extras);
            return this;
         }
      }

      static {
         // Creates the shared default and freezes its two empty lists.
         UpgradeBatch defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new UpgradeBatch();
         defaultInstance.makeImmutable();
      }
   }
   /**
    * Message of twenty-seven fields: twenty-two scalars, a KeyValue extraInfo, a KeyValue configs
    * list, a Banner, a Notice and a PackageFile list. Update type, version name and version code
    * are required, and every package file must pass its own check; parseFrom(byte[]) enforces both
    * and throws on incomplete data. Its builder has no setters, so instances come from parsing or
    * merging.
    */
   public static final class UpgradeInfo extends GeneratedMessageLite<UpgradeInfo, UpgradeInfo.UpgradeInfoBuilder> implements UpgDataOrBuilder {
      /**
       * Bit 1 << (n - 1) marks field n for fields 1 to 23; then 8388608 (1 << 23) marks the
       * banner, field 25, and 16777216 (1 << 24) the notice, field 26. Fields 24 and 27 are lists
       * without bits, so the bit index and field number part ways after field 23.
       */
      private int bitField;
      /**
       * Cached check result: -1 unknown, 0 incomplete, 1 complete.
       */
      private byte memoizedIsInitialized = -1;
      public int updateType;
      private String versionName = "";
      private int versionCode;
      private String downloadUrl = "";
      private String md5 = "";
      /**
       * Field 6 with bit 32; null until parsed or merged, and read through getExtraInfo.
       */
      private KeyValue extraInfo;
      private String releaseNote = "";
      public String version_ = "";
      private String channel = "";
      private String source = "";
      public int minSdk;
      private int maxSdk;
      private String title = "";
      private String subtitle = "";
      private String button = "";
      private String cancelText = "";
      private String iconUrl = "";
      private int priority;
      private int flags;
      private int sequence;
      public String fileName = "";
      public int size;
      public String signature = "";
      /**
       * Assigned in the constructor; like packageFiles it begins as the shared empty list and is
       * copied to a mutable one when the parser first adds to it.
       */
      public Internal.ProtobufList<KeyValue> configs;
      private Banner banner;
      private Notice notice;
      /**
       * Every element must pass PackageFile's required-field check for this message to count as
       * initialized.
       */
      public Internal.ProtobufList<PackageFile> packageFiles;
      private static final UpgradeInfo DEFAULT_INSTANCE;
      private static volatile Parser<UpgradeInfo> PARSER;

      /**
       * Only the two lists need setting; every other field keeps its empty or zero initial value
       * with no bit set.
       */
      private UpgradeInfo() {
         this.configs = emptyProtobufList();
         this.packageFiles = emptyProtobufList();
      }

      private boolean hasUpdateType() {
         return (this.bitField & 1) == 1;
      }

      private boolean hasVersionName() {
         return (this.bitField & 2) == 2;
      }

      private boolean hasVersionCode() {
         return (this.bitField & 4) == 4;
      }

      private boolean hasDownloadUrl() {
         return (this.bitField & 8) == 8;
      }

      private boolean hasMd5() {
         return (this.bitField & 16) == 16;
      }

      /**
       * Returns the shared default KeyValue while extraInfo is null; bit 32 alone records
       * presence.
       */
      private KeyValue getExtraInfo() {
         return this.extraInfo == null ? KeyValue.getDefaultInstance() : this.extraInfo;
      }

      private boolean hasReleaseNote() {
         return (this.bitField & 64) == 64;
      }

      /**
       * Bit 128 marks the version_ field, field 8.
       */
      private boolean hasVersion() {
         return (this.bitField & 128) == 128;
      }

      private boolean hasChannel() {
         return (this.bitField & 256) == 256;
      }

      private boolean hasSource() {
         return (this.bitField & 512) == 512;
      }

      private boolean hasMinSdk() {
         return (this.bitField & 1024) == 1024;
      }

      private boolean hasMaxSdk() {
         return (this.bitField & 2048) == 2048;
      }

      private boolean hasTitle() {
         return (this.bitField & 4096) == 4096;
      }

      private boolean hasSubtitle() {
         return (this.bitField & 8192) == 8192;
      }

      private boolean hasButton() {
         return (this.bitField & 16384) == 16384;
      }

      private boolean hasCancelText() {
         return (this.bitField & 32768) == 32768;
      }

      private boolean hasIconUrl() {
         return (this.bitField & 65536) == 65536;
      }

      private boolean hasPriority() {
         return (this.bitField & 131072) == 131072;
      }

      private boolean hasFlags() {
         return (this.bitField & 262144) == 262144;
      }

      private boolean hasSequence() {
         return (this.bitField & 524288) == 524288;
      }

      private boolean hasFileName() {
         return (this.bitField & 1048576) == 1048576;
      }

      private boolean hasSize() {
         return (this.bitField & 2097152) == 2097152;
      }

      private boolean hasSignature() {
         return (this.bitField & 4194304) == 4194304;
      }

      /**
       * An absent banner comes back as the shared default Banner, so callers cannot tell absence
       * from an empty banner by the result alone. Only bit 8388608 records presence.
       */
      public final Banner getBanner() {
         return this.banner == null ? Banner.getDefaultInstance() : this.banner;
      }

      /**
       * Same fallback as getBanner: an absent notice reads as the shared default Notice, and bit
       * 16777216 records presence.
       */
      public Notice getNotice() {
         return this.notice == null ? Notice.getDefaultInstance() : this.notice;
      }

      /**
       * Writes fields in number order; the list fields 24 and 27 loop over their elements with
       * banner and notice between them.
       */
      @Override
      public final void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField & 1) == 1) {
            output.writeInt32(1, this.updateType);
         }

         if ((this.bitField & 2) == 2) {
            output.writeString(2, this.versionName);
         }

         if ((this.bitField & 4) == 4) {
            output.writeInt32(3, this.versionCode);
         }

         if ((this.bitField & 8) == 8) {
            output.writeString(4, this.downloadUrl);
         }

         if ((this.bitField & 16) == 16) {
            output.writeString(5, this.md5);
         }

         if ((this.bitField & 32) == 32) {
            // The getter's fallback is never reached here, since bit 32 is set only alongside a
            // parsed or merged extraInfo.
            output.writeMessage(6, this.getExtraInfo());
         }

         if ((this.bitField & 64) == 64) {
            output.writeString(7, this.releaseNote);
         }

         if ((this.bitField & 128) == 128) {
            output.writeString(8, this.version_);
         }

         if ((this.bitField & 256) == 256) {
            output.writeString(9, this.channel);
         }

         if ((this.bitField & 512) == 512) {
            output.writeString(10, this.source);
         }

         if ((this.bitField & 1024) == 1024) {
            output.writeInt32(11, this.minSdk);
         }

         if ((this.bitField & 2048) == 2048) {
            output.writeInt32(12, this.maxSdk);
         }

         if ((this.bitField & 4096) == 4096) {
            output.writeString(13, this.title);
         }

         if ((this.bitField & 8192) == 8192) {
            output.writeString(14, this.subtitle);
         }

         if ((this.bitField & 16384) == 16384) {
            output.writeString(15, this.button);
         }

         if ((this.bitField & 32768) == 32768) {
            // From field 16 on, tags exceed 127 and take two varint bytes; field 16's tag is 130.
            output.writeString(16, this.cancelText);
         }

         if ((this.bitField & 65536) == 65536) {
            output.writeString(17, this.iconUrl);
         }

         if ((this.bitField & 131072) == 131072) {
            output.writeInt32(18, this.priority);
         }

         if ((this.bitField & 262144) == 262144) {
            output.writeInt32(19, this.flags);
         }

         if ((this.bitField & 524288) == 524288) {
            output.writeInt32(20, this.sequence);
         }

         if ((this.bitField & 1048576) == 1048576) {
            output.writeString(21, this.fileName);
         }

         if ((this.bitField & 2097152) == 2097152) {
            output.writeInt32(22, this.size);
         }

         if ((this.bitField & 4194304) == 4194304) {
            output.writeString(23, this.signature);
         }

         // Shared loop index for the two list loops below.
         int index;
         for(index = 0; index < this.configs.size(); ++index) {
            output.writeMessage(24, this.configs.get(index));
         }

         // Banner, field 25, is written only while bit 8388608 is set, after all configs.
         if ((this.bitField & 8388608) == 8388608) {
            output.writeMessage(25, this.getBanner());
         }

         if ((this.bitField & 16777216) == 16777216) {
            output.writeMessage(26, this.getNotice());
         }

         // Package files are written last among known fields, each with tag 218 and its own length
         // prefix.
         for(index = 0; index < this.packageFiles.size(); ++index) {
            output.writeMessage(27, this.packageFiles.get(index));
         }

         this.unknownFields.writeTo(output);
      }
      /**
       * Cached after the first call. Example: update type 1, version name "1.0" and version code
       * 10 alone cost 2 + 5 + 2 = 9 bytes.
       */
      @Override
      public final int getSerializedSize() {
         int total = this.memoizedSerializedSize;
         if (total != -1) {
            return total;
         } else {
            total = 0;
            if ((this.bitField & 1) == 1) {
               // total is still 0 here, so this is a plain assignment.
               total = 0 + CodedOutputStream.computeInt32Size(1, this.updateType);
            }

            if ((this.bitField & 2) == 2) {
               total += CodedOutputStream.computeStringSize(2, this.versionName);
            }

            if ((this.bitField & 4) == 4) {
               total += CodedOutputStream.computeInt32Size(3, this.versionCode);
            }

            if ((this.bitField & 8) == 8) {
               total += CodedOutputStream.computeStringSize(4, this.downloadUrl);
            }

            if ((this.bitField & 16) == 16) {
               total += CodedOutputStream.computeStringSize(5, this.md5);
            }

            if ((this.bitField & 32) == 32) {
               total += CodedOutputStream.computeMessageSize(6, this.getExtraInfo());
            }

            if ((this.bitField & 64) == 64) {
               total += CodedOutputStream.computeStringSize(7, this.releaseNote);
            }

            if ((this.bitField & 128) == 128) {
               total += CodedOutputStream.computeStringSize(8, this.version_);
            }

            if ((this.bitField & 256) == 256) {
               total += CodedOutputStream.computeStringSize(9, this.channel);
            }

            if ((this.bitField & 512) == 512) {
               total += CodedOutputStream.computeStringSize(10, this.source);
            }

            if ((this.bitField & 1024) == 1024) {
               total += CodedOutputStream.computeInt32Size(11, this.minSdk);
            }

            if ((this.bitField & 2048) == 2048) {
               total += CodedOutputStream.computeInt32Size(12, this.maxSdk);
            }

            if ((this.bitField & 4096) == 4096) {
               total += CodedOutputStream.computeStringSize(13, this.title);
            }

            if ((this.bitField & 8192) == 8192) {
               total += CodedOutputStream.computeStringSize(14, this.subtitle);
            }

            if ((this.bitField & 16384) == 16384) {
               total += CodedOutputStream.computeStringSize(15, this.button);
            }

            if ((this.bitField & 32768) == 32768) {
               total += CodedOutputStream.computeStringSize(16, this.cancelText);
            }

            if ((this.bitField & 65536) == 65536) {
               total += CodedOutputStream.computeStringSize(17, this.iconUrl);
            }

            if ((this.bitField & 131072) == 131072) {
               total += CodedOutputStream.computeInt32Size(18, this.priority);
            }

            if ((this.bitField & 262144) == 262144) {
               total += CodedOutputStream.computeInt32Size(19, this.flags);
            }

            if ((this.bitField & 524288) == 524288) {
               total += CodedOutputStream.computeInt32Size(20, this.sequence);
            }

            if ((this.bitField & 1048576) == 1048576) {
               total += CodedOutputStream.computeStringSize(21, this.fileName);
            }

            if ((this.bitField & 2097152) == 2097152) {
               total += CodedOutputStream.computeInt32Size(22, this.size);
            }

            if ((this.bitField & 4194304) == 4194304) {
               total += CodedOutputStream.computeStringSize(23, this.signature);
            }

            int index;
            for(index = 0; index < this.configs.size(); ++index) {
               total += CodedOutputStream.computeMessageSize(24, this.configs.get(index));
            }

            if ((this.bitField & 8388608) == 8388608) {
               total += CodedOutputStream.computeMessageSize(25, this.getBanner());
            }

            if ((this.bitField & 16777216) == 16777216) {
               total += CodedOutputStream.computeMessageSize(26, this.getNotice());
            }

            for(index = 0; index < this.packageFiles.size(); ++index) {
               total += CodedOutputStream.computeMessageSize(27, this.packageFiles.get(index));
            }

            // Unknown fields are counted so the cached total matches writeTo.
            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
         }
      }

      /**
       * Parses a whole message from bytes and runs the initialization check, throwing
       * InvalidProtocolBufferException when a required field, or one inside any package file, is
       * missing; malformed bytes raise the same exception type.
       */
      public static UpgradeInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
         boolean done = false;
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UpgradeInfo();
         // A cached 1 or 0 is returned without rechecking.
         case IS_INITIALIZED:
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
               return DEFAULT_INSTANCE;
            } else if (initialized == 0) {
               return null;
            } else {
               // Only with arg0 true is the result stored for later calls.
               boolean memoize = (Boolean)arg0;
               // Required scalars are checked first, in bit order 1, 2, 4, and the first gap
               // decides.
               if (!this.hasUpdateType()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasVersionName()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else if (!this.hasVersionCode()) {
                  if (memoize) {
                     this.memoizedIsInitialized = 0;
                  }

                  return null;
               } else {
                  // Each package file is checked in list order and the first incomplete one fails
                  // the whole message; an empty list passes. Banner, Notice, extraInfo and configs
                  // are not checked, as none of their types has required fields.
                  for(int index = 0; index < this.packageFiles.size(); ++index) {
                     if (!this.packageFiles.get(index).isInitialized()) {
                        if (memoize) {
                           this.memoizedIsInitialized = 0;
                        }

                        return null;
                     }
                  }

                  if (memoize) {
                     this.memoizedIsInitialized = 1;
                  }

                  return DEFAULT_INSTANCE;
               }
            }
         // Freezes both lists; nested messages and scalars need nothing here.
         case MAKE_IMMUTABLE:
            this.configs.makeImmutable();
            this.packageFiles.makeImmutable();
            return null;
         case NEW_BUILDER:
            return new UpgradeInfo.UpgradeInfoBuilder();
         // Scalars merge by presence bit, extraInfo, banner and notice as nested messages, and the
         // two lists by concatenation for a merge.
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UpgradeInfo other = (UpgradeInfo)arg1;
            this.updateType = visitor.visitInt(this.hasUpdateType(), this.updateType, other.hasUpdateType(), other.updateType);
            this.versionName = visitor.visitString(this.hasVersionName(), this.versionName, other.hasVersionName(), other.versionName);
            this.versionCode = visitor.visitInt(this.hasVersionCode(), this.versionCode, other.hasVersionCode(), other.versionCode);
            this.downloadUrl = visitor.visitString(this.hasDownloadUrl(), this.downloadUrl, other.hasDownloadUrl(), other.downloadUrl);
            this.md5 = visitor.visitString(this.hasMd5(), this.md5, other.hasMd5(), other.md5);
            // For a merge, a present other.extraInfo is combined with this one when both exist, or
            // taken as is when only other has it.
            this.extraInfo = visitor.visitMessage(this.extraInfo, other.extraInfo);
            this.releaseNote = visitor.visitString(this.hasReleaseNote(), this.releaseNote, other.hasReleaseNote(), other.releaseNote);
            this.version_ = visitor.visitString(this.hasVersion(), this.version_, other.hasVersion(), other.version_);
            this.channel = visitor.visitString(this.hasChannel(), this.channel, other.hasChannel(), other.channel);
            this.source = visitor.visitString(this.hasSource(), this.source, other.hasSource(), other.source);
            this.minSdk = visitor.visitInt(this.hasMinSdk(), this.minSdk, other.hasMinSdk(), other.minSdk);
            this.maxSdk = visitor.visitInt(this.hasMaxSdk(), this.maxSdk, other.hasMaxSdk(), other.maxSdk);
            this.title = visitor.visitString(this.hasTitle(), this.title, other.hasTitle(), other.title);
            this.subtitle = visitor.visitString(this.hasSubtitle(), this.subtitle, other.hasSubtitle(), other.subtitle);
            this.button = visitor.visitString(this.hasButton(), this.button, other.hasButton(), other.button);
            this.cancelText = visitor.visitString(this.hasCancelText(), this.cancelText, other.hasCancelText(), other.cancelText);
            this.iconUrl = visitor.visitString(this.hasIconUrl(), this.iconUrl, other.hasIconUrl(), other.iconUrl);
            this.priority = visitor.visitInt(this.hasPriority(), this.priority, other.hasPriority(), other.priority);
            this.flags = visitor.visitInt(this.hasFlags(), this.flags, other.hasFlags(), other.flags);
            this.sequence = visitor.visitInt(this.hasSequence(), this.sequence, other.hasSequence(), other.sequence);
            this.fileName = visitor.visitString(this.hasFileName(), this.fileName, other.hasFileName(), other.fileName);
            this.size = visitor.visitInt(this.hasSize(), this.size, other.hasSize(), other.size);
            this.signature = visitor.visitString(this.hasSignature(), this.signature, other.hasSignature(), other.signature);
            // For a merge, other's configs are appended after this message's own.
            this.configs = visitor.visitList(this.configs, other.configs);
            this.banner = visitor.visitMessage(this.banner, other.banner);
            this.notice = visitor.visitMessage(this.notice, other.notice);
            this.packageFiles = visitor.visitList(this.packageFiles, other.packageFiles);
            // The union marks merged scalars and nested messages present here too.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
               this.bitField |= other.bitField;
            }

            return this;
         // Tags follow (field << 3) | wire type: varint fields are multiples of 8 such as 8, 24
         // and 88, and length-delimited ones add 2, as in 18, 34 and 194. Fields 16 and up have
         // two-byte tags, such as 130 for cancel text.
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite registry = (ExtensionRegistryLite)arg1;

            while(!done) {
               try {
                  int tag = input.readTag();
                  String text;
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 8) {
                     this.bitField |= 1;
                     this.updateType = input.readInt32();
                  } else if (tag == 18) {
                     text = input.readString();
                     this.bitField |= 2;
                     this.versionName = text;
                  } else if (tag == 24) {
                     this.bitField |= 4;
                     this.versionCode = input.readInt32();
                  } else if (tag == 34) {
                     text = input.readString();
                     this.bitField |= 8;
                     this.downloadUrl = text;
                  } else if (tag == 42) {
                     text = input.readString();
                     this.bitField |= 16;
                     this.md5 = text;
                  } else if (tag == 50) {
                     // A repeated field 6 is merged into the earlier extraInfo instead of
                     // replacing it.
                     KeyValue.KeyValueBuilder subBuilder;
                     if ((this.bitField & 32) == 32) {
                        subBuilder = this.extraInfo.toBuilder();
                     } else {
                        subBuilder = null;
                     }

                     this.extraInfo = input.readMessage(KeyValue.parser(), registry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.extraInfo);
                        // buildPartial keeps the merged result without a required-field check.
                        this.extraInfo = subBuilder.buildPartial();
                     }

                     this.bitField |= 32;
                  } else if (tag == 58) {
                     text = input.readString();
                     this.bitField |= 64;
                     this.releaseNote = text;
                  } else if (tag == 66) {
                     text = input.readString();
                     this.bitField |= 128;
                     this.version_ = text;
                  } else if (tag == 74) {
                     text = input.readString();
                     this.bitField |= 256;
                     this.channel = text;
                  } else if (tag == 82) {
                     text = input.readString();
                     this.bitField |= 512;
                     this.source = text;
                  } else if (tag == 88) {
                     this.bitField |= 1024;
                     this.minSdk = input.readInt32();
                  } else if (tag == 96) {
                     this.bitField |= 2048;
                     this.maxSdk = input.readInt32();
                  } else if (tag == 106) {
                     text = input.readString();
                     this.bitField |= 4096;
                     this.title = text;
                  } else if (tag == 114) {
                     text = input.readString();
                     this.bitField |= 8192;
                     this.subtitle = text;
                  } else if (tag == 122) {
                     text = input.readString();
                     this.bitField |= 16384;
                     this.button = text;
                  } else if (tag == 130) {
                     text = input.readString();
                     this.bitField |= 32768;
                     this.cancelText = text;
                  } else if (tag == 138) {
                     text = input.readString();
                     this.bitField |= 65536;
                     this.iconUrl = text;
                  } else if (tag == 144) {
                     this.bitField |= 131072;
                     this.priority = input.readInt32();
                  } else if (tag == 152) {
                     this.bitField |= 262144;
                     this.flags = input.readInt32();
                  } else if (tag == 160) {
                     this.bitField |= 524288;
                     this.sequence = input.readInt32();
                  } else if (tag == 170) {
                     text = input.readString();
                     this.bitField |= 1048576;
                     this.fileName = text;
                  } else if (tag == 176) {
                     this.bitField |= 2097152;
                     this.size = input.readInt32();
                  } else if (tag == 186) {
                     text = input.readString();
                     this.bitField |= 4194304;
                     this.signature = text;
                  } else if (tag == 194) {
                     if (!this.configs.isModifiable()) {
                        this.configs = GeneratedMessageLite.mutableCopy(this.configs);
                     }

                     // Each tag-194 record appends one KeyValue to configs.
                     this.configs.add(input.readMessage(KeyValue.parser(), registry));
                  } else if (tag == 202) {
                     // A repeated banner is merged into the earlier one, the later values winning
                     // for fields both set.
                     Banner.BannerBuilder subBuilder;
                     if ((this.bitField & 8388608) == 8388608) {
                        subBuilder = this.banner.toBuilder();
                     } else {
                        subBuilder = null;
                     }

                     this.banner = input.readMessage(Banner.parser(), registry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.banner);
                        this.banner = subBuilder.buildPartial();
                     }

                     // Set only after the read and merge finish, so a failed read leaves the
                     // banner bit unchanged.
                     this.bitField |= 8388608;
                  } else if (tag == 210) {
                     Notice.NoticeBuilder subBuilder;
                     if ((this.bitField & 16777216) == 16777216) {
                        subBuilder = this.notice.toBuilder();
                     } else {
                        subBuilder = null;
                     }

                     this.notice = input.readMessage(Notice.parser(), registry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.notice);
                        this.notice = subBuilder.buildPartial();
                     }

                     this.bitField |= 16777216;
                  } else if (tag == 218) {
                     // The list is copied first when frozen or shared, since adding to it would
                     // throw.
                     if (!this.packageFiles.isModifiable()) {
                        this.packageFiles = GeneratedMessageLite.mutableCopy(this.packageFiles);
                     }

                     // Elements are read without their own required-field check, so an incomplete
                     // PackageFile is stored here and only rejected by this message's
                     // IS_INITIALIZED check.
                     this.packageFiles.add(input.readMessage(PackageFile.parser(), registry));
                  } else if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         // MERGE_FROM_STREAM falls through into this case and returns the default instance; the
         // parsed data stays in this object.
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Same lazy double-checked creation as the other messages' parsers.
            if (PARSER == null) {
               synchronized(UpgradeInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }
      }

      /**
       * Builder with no setters; only inherited merge and copy operations can fill it.
       */
      public static final class UpgradeInfoBuilder extends GeneratedMessageLite.Builder<UpgradeInfo, UpgradeInfo.UpgradeInfoBuilder> implements UpgDataOrBuilder {
         private UpgradeInfoBuilder() {
            super(UpgradeInfo.DEFAULT_INSTANCE);
         }

      }

      static {
         // Creates the shared default and freezes its two empty lists.
         UpgradeInfo defaultInstance;
         DEFAULT_INSTANCE = defaultInstance = new UpgradeInfo();
         defaultInstance.makeImmutable();
      }
   }
}
