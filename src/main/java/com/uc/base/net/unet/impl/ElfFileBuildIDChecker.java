package com.uc.base.net.unet.impl;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * the lib's elf file id checker
 */

public class ElfFileBuildIDChecker {

    /**
     * Returns the hex build ID from the ELF ".note.gnu.build-id" section. Returns null if the
     * section is missing, the note type differs, or any error occurs. The file is always closed.
     */
    public static String getLibraryBuildId(File libFile) {
        ElfFile elfFile = null;
        try {
            elfFile = new ElfFile(libFile);
            ElfFile.SectionHeader buildIdSection = elfFile.getSectionHeaderByName(".note.gnu.build-id");
            if(buildIdSection != null){
                FileChannel fileChannel = elfFile.getChannel();
                fileChannel.position(buildIdSection.shOffset);
                // A limit above 128 throws inside the try block, so the method returns null.
                ByteBuffer buf = ByteBuffer.allocate(128); //large enough for build id
                buf.order(elfFile.byteOrder);
                ((Buffer) buf).limit((int)buildIdSection.shSize);
                ElfFile.readUntilLimit(fileChannel, buf, "failed to read build-id section.");
                ElfInternalNote note = new ElfInternalNote(buf);
                // Other note types in this section are ignored.
                if (note.type == NT_GNU_BUILD_ID) {
                    return note.descdata;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if(elfFile != null){
                try {
                    elfFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * NT note type we care about.  One of many.
     */
    public static final int NT_GNU_BUILD_ID = 3;

    /**
     * Internal (use only) class for working with contents of a note.  Each
     * note has a header and two variable-length fields.
     */
    public static class ElfInternalNote {

        /** Length of the name field. */
        int namesz;
        /** Length of the description field. */
        int descsz;
        /** Note type value. */
        int type;
        /** Contents of the name field. */
        String namedata;
        /** Contents of the description field. */
        String descdata;

        /**
         * Read in the header and name/description fields.
         */
        private ElfInternalNote(ByteBuffer buf) {
            // Header fields are read in the ELF byte order set on the buffer. Names and
            // descriptions longer than the remaining bytes throw BufferUnderflowException.
            namesz = buf.getInt();
            descsz = buf.getInt();
            type = buf.getInt();
            // The name is a C string.
            byte[] nameEnc = new byte[namesz];
            buf.get(nameEnc);
            namedata = ElfFile.readCString(nameEnc);
            // Now read the description data and decode it.
            byte[] descEnc = new byte[descsz];
            buf.get(descEnc);
            descdata = ElfFile.hexByteToString(descEnc);
        }
    }
}
