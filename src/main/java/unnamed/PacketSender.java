/*
 * Builds client-to-server packets and hands them to one shared connection. Every send method
 * creates a Packet, writes fields in a fixed order through packet.out, passes it to
 * connection.send and releases it. The packet is made either with its own opcode byte or through
 * one of three helpers that write a group opcode (-29, -28 or -30) followed by a subtype byte.
 * Most failures are swallowed and the method simply returns. The static flag GameView.disabled
 * changes several paths: getInstance stops creating the sender, list writers stop after the first
 * element, and some methods return before sending. The static strings array is filled at class
 * initialisation, read by the handshake and cleared by clears.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender {
    /**
     * Lazily created shared sender; clears sets it back to null so the next getInstance call
     * builds a fresh one.
     */
    private static PacketSender instance;
    /**
     * Connection is captured once, when the sender is constructed, so a sender built after clears
     * picks up whatever Connection2.getInstance returns at that time.
     */
    Connection2 connection = Connection2.getInstance();
    /**
     * Filled by cinitclone during class initialisation; sendHandshake reads entries 0 and 1, so it
     * needs this array to be set.
     */
    private static String[] strings;

    /**
     * Creates the sender only while GameView.disabled is false; if the flag is set and no instance
     * exists yet, null is returned.
     */
    public static PacketSender getInstance() {
        PacketSender current;
        if ((current = instance) == null && !GameView.disabled) {
            instance = new PacketSender();
            current = instance;
        }

        return current;
    }

    /**
     * Starts a packet in group -29 and writes the subtype as the first payload byte. If that write
     * fails, the trace is printed and the packet is returned anyway, or null if none was built.
     */
    static Packet openPacketB(byte subtype) {
        Packet packet = null;

        try {
            packet = new Packet((byte)-29);
            packet.out.writeByte(subtype);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    /**
     * Same as openPacketB but for group -28; the methods that use it all send their data after
     * this subtype byte.
     */
    static Packet openPacketC(byte subtype) {
        Packet packet = null;

        try {
            packet = new Packet((byte)-28);
            packet.out.writeByte(subtype);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    /**
     * Same pattern for group -30, the group used by most subtype-based messages below.
     */
    static Packet openPacketD(byte subtype) {
        Packet packet = null;

        try {
            packet = new Packet((byte)-30);
            packet.out.writeByte(subtype);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    /**
     * Handshake field order is fixed: a constant byte 1, the graphics scale, fullscreen, window
     * width and height as ints, caps lock, debug, a system property string, a zero byte, a zero
     * int, then the resource version byte.
     */
    public final void sendHandshake() {
        try {
            Packet packet = openPacketB((byte)-125);
            packet.out.writeByte(1);
            packet.out.writeByte(ScaledGraphics.scale);
            packet.out.writeBoolean(Game.fullscreen);
            packet.out.writeInt(Game.windowWidth);
            packet.out.writeInt(Game.windowHeight);
            packet.out.writeBoolean(TextInput.capsLock);
            packet.out.writeBoolean(Game.debug);
            // The property key comes from strings[0], so cinitclone must have run; the static
            // initialiser guarantees that unless clears has emptied the array since.
            packet.out.writeUTF(System.getProperty(strings[0]));
            packet.out.writeByte(0);
            packet.out.writeInt(0);
            packet.out.writeByte(Resources.version);
            // Logs the version being sent, prefixed by strings[1].
            System.out.println(strings[1] + Resources.version);
            this.connection.send(packet);
            packet.release();
        } catch (IOException e) {
            // Any write or send failure ends the handshake silently, so callers get no sign that
            // it was not sent.
            return;
        }
    }

    /**
     * Opcode -17 with no payload; only the opcode reaches the connection.
     */
    public final void sendHeartbeat() {
        Packet packet = null;
        packet = new Packet((byte)-17);
        this.connection.send(packet);
        packet.release();
    }

    /**
     * Reports the current pointer position only when it has moved since the last report and
     * Anchor.pressed is false. Example: last (10,20), now (15,20) gives deltaX 5 and deltaY 0, so
     * the packet carries only the short 15.
     */
    public final void sendPositionDelta() {
        boolean disabled = GameView.disabled;
        int deltaX = Anchor.current().mouseX - Anchor.current().lastMouseX;
        int deltaY = Anchor.current().mouseY - Anchor.current().lastMouseY;
        // check is reused three times: first as the pressed state, then deltaX, then deltaY; each
        // step continues only while the earlier test lets it.
        int check = Anchor.pressed ? 1 : 0;
        if (!disabled) {
            if (check != 0) {
                return;
            }

            check = deltaX;
        }

        // Reached with check equal to deltaX when not disabled; a zero X move falls through to
        // test deltaY, and both zero means nothing to send.
        if (disabled || check == 0) {
            if (!disabled) {
                check = deltaY;
            }

            if (check == 0) {
                return;
            }
        }

        try {
            Packet packet = new Packet((byte)1);
            // The last-position fields are updated before the write, so the next call measures
            // movement from this point even if the send later fails.
            Anchor.current().lastMouseX = Anchor.current().mouseX;
            Anchor.current().lastMouseY = Anchor.current().mouseY;
            Anchor.current();
            Anchor.current();
            Anchor.current();
            Anchor.current();
            // X is always written; Y follows only when it changed, so the packet holds either one
            // or two shorts.
            packet.out.writeShort(Anchor.current().mouseX);
            // With GameView.disabled set, no packet goes out; a pressed state still reaches this
            // point and updates the last-position fields first.
            if (disabled) {
                return;
            }

            if (deltaY != 0) {
                packet.out.writeShort(Anchor.current().mouseY);
            }

            this.connection.send(packet);
            packet.release();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Group -30 subtype -109: byte then short. sendShortAndByte below uses subtype -108 with the
     * same two fields in the reverse order.
     */
    public final void sendByteAndShort(int byteValue, int shortValue) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-109);
            packet.out.writeByte(byteValue);
            packet.out.writeShort(shortValue);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendShortAndByte(int shortValue, int byteValue) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-108);
            packet.out.writeShort(shortValue);
            packet.out.writeByte(byteValue);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Opcode 11 with the slot byte. The empty catch lets the follow-up below run even when sending
     * failed.
     */
    public final void sendSelect(int slot) {
        Packet packet = null;

        try {
            packet = new Packet((byte)11);
            packet.out.writeByte(slot);
            this.connection.send(packet);
        } catch (Exception e) {
        } finally {
            packet.release();
        }

        // After the send, the chosen slot is looked up locally; an empty slot ends the method when
        // not disabled.
        ContentItem item = Anchor.current().slots[slot];
        if (!GameView.disabled) {
            if (item != null) {
                item = Anchor.current().slots[slot];
            } else {
                return;
            }
        }

        // Only items whose info type is 24 trigger a game refresh and an empty title toast.
        if (item.info.type == 24) {
            (Client.getGame()).refresh();
            Toast.showTitle("");
        }

    }

    /**
     * Flushes the main view before sending opcode 14. Example: amount 5 sends slot then short 5;
     * amount 1 or below sends only the slot byte.
     */
    public final void sendAmount(int slot, int amount) {
        Game.mainView.flush();
        Packet packet = null;

        try {
            packet = new Packet((byte)14);
            packet.out.writeByte(slot);
            // When disabled, the method returns here and nothing is sent.
            if (GameView.disabled) {
                return;
            }

            if (amount > 1) {
                packet.out.writeShort(amount);
            }

            this.connection.send(packet);
        } catch (Exception e) {
            packet.release();
            return;
        } catch (Throwable t) {
            packet.release();
            throw t;
        }

        packet.release();
    }

    /**
     * Opcode 13 carries the first two values as bytes and the third as a short only when above 1,
     * the same rule as sendAmount.
     */
    public final void sendThreeInts(int first, int second, int amount) {
        Game.mainView.flush();
        Packet packet = null;

        try {
            packet = new Packet((byte)13);
            packet.out.writeByte(first);
            packet.out.writeByte(second);
            if (GameView.disabled) {
                return;
            }

            if (amount > 1) {
                packet.out.writeShort(amount);
            }

            this.connection.send(packet);
        } catch (Exception e) {
            packet.release();
            return;
        } catch (Throwable t) {
            packet.release();
            throw t;
        }

        packet.release();
    }

    public final void sendShort(int value) {
        Packet packet = null;

        try {
            packet = new Packet((byte)41);
            packet.out.writeShort(value);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -30 subtype -77 with nothing after the subtype; the subtype alone identifies the
     * message.
     */
    public final void sendEmptyF() {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-77);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Opcode 36 with no payload.
     */
    public final void sendEmptyG() {
        Packet packet = null;

        try {
            packet = new Packet((byte)36);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendTwoBytes(int first, int second) {
        Packet packet = null;

        try {
            packet = new Packet((byte)12);
            packet.out.writeByte(first);
            packet.out.writeByte(second);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendThreeBytes(int first, int second, int third) {
        Packet packet = null;

        try {
            packet = new Packet((byte)29);
            packet.out.writeByte(first);
            packet.out.writeByte(second);
            packet.out.writeByte(third);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Opcode 92: a short id followed by the text written with writeUTF.
     */
    public final void sendShortString(short id, String text) {
        Packet packet = null;

        try {
            packet = new Packet((byte)92);
            packet.out.writeShort(id);
            packet.out.writeUTF(text);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendByte(int value) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-103);
            packet.out.writeByte(value);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendEmptyH() {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-106);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Opcode 19 carries one rank byte per non-null unit and no count. Example: {a, null, b} writes
     * two bytes, a.rank then b.rank.
     */
    public final void sendUnitList(ContentItem[] units) {
        boolean disabled = GameView.disabled;
        Game.mainView.flush();
        Packet packet = null;

        try {
            packet = new Packet((byte)19);

            for (int i = 0; i < units.length; i++) {
                if (units[i] != null) {
                    packet.out.writeByte(units[i].rank);
                }

                // When disabled, the loop stops after index 0, so at most the first unit's rank is
                // written.
                if (disabled) {
                    break;
                }
            }

            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }
    }

    /**
     * Opcode 21: the flag, the target's rank, then the ranks of the non-null units with the same
     * skip and disabled rules as sendUnitList.
     */
    public final void sendUnitTargets(ContentItem target, ContentItem[] units, boolean flag) {
        boolean disabled = GameView.disabled;
        Game.mainView.flush();
        Packet packet = null;

        try {
            packet = new Packet((byte)21);
            packet.out.writeBoolean(flag);
            packet.out.writeByte(target.rank);

            for (int i = 0; i < units.length; i++) {
                if (units[i] != null) {
                    packet.out.writeByte(units[i].rank);
                }

                if (disabled) {
                    break;
                }
            }

            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }
    }

    /**
     * Opcode 20 uses the same layout as opcode 19 in sendUnitList.
     */
    public final void sendUnitListAlt(ContentItem[] units) {
        boolean disabled = GameView.disabled;
        Game.mainView.flush();
        Packet packet = null;

        try {
            packet = new Packet((byte)20);

            for (int i = 0; i < units.length; i++) {
                if (units[i] != null) {
                    packet.out.writeByte(units[i].rank);
                }

                if (disabled) {
                    break;
                }
            }

            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }
    }

    /**
     * Opcode 45 starts with the cell id as an int. Example: units {a, null, c} gives count byte 2
     * then a.rank and c.rank.
     */
    public final void sendCellUnits(int cellId, ContentItem[] units) {
        boolean disabled = GameView.disabled;
        Packet packet = null;

        try {
            (packet = new Packet((byte)45)).out.writeInt(cellId);

            // When disabled, only the first unit's rank is written, with no count byte, and
            // nothing at all if that slot is null.
            if (disabled && units.length > 0) {
                if (units[0] != null) {
                    packet.out.writeByte(units[0].rank);
                }
            } else {
                // count of present units, then their ranks
                int count = 0;
                for (int i = 0; i < units.length; i++) {
                    if (units[i] != null) {
                        ++count;
                    }
                }

                packet.out.writeByte(count);

                for (int i = 0; i < units.length; i++) {
                    if (units[i] != null) {
                        packet.out.writeByte(units[i].rank);
                    }
                }
            }

            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Mode 0 sends nothing. Mode 1 or 2 with both lists non-empty sends opcode 4 or 73; only units
     * sends 60; only cells sends 61. Example: mode 1, spawnIds 3 and 7, cells {id 100, null} gives
     * byte 2, bytes 3 and 7, ints 100 and -1.
     */
    public final void sendUnitsAndCells(Vector units, Vector cells, int mode) {
        boolean disabled = GameView.disabled;
        Packet packet = null;

        try {
            // With disabled set and mode positive, an empty opcode 61 is sent only when cells is
            // empty; otherwise the first cell id is written and the method returns before sending.
            if (disabled) {
                if (mode > 0) {
                    packet = new Packet((byte)61);
                    if (cells.size() > 0) {
                        Anchor cell = (Anchor)cells.elementAt(0);
                        packet.out.writeInt(cell.id);
                        return;
                    }

                    this.connection.send(packet);
                }

                return;
            }

            if (mode == 0) {
                return;
            }

            // both lists go out together as packet 4 or 73; a single non-empty list goes out alone
            if (units.size() > 0 && cells.size() > 0) {
                if (mode == 1) {
                    packet = new Packet((byte)4);
                } else if (mode == 2) {
                    packet = new Packet((byte)73);
                }

                // Only the unit list is counted; the cell ints follow with no count of their own.
                packet.out.writeByte(units.size());

                for (int i = 0; i < units.size(); i++) {
                    Mob mob = (Mob)units.elementAt(i);
                    packet.out.writeByte(mob.spawnId);
                }

                // A null cell is written as -1 so each entry still takes four bytes.
                for (int i = 0; i < cells.size(); i++) {
                    Anchor cell = (Anchor)cells.elementAt(i);
                    if (cell != null) {
                        packet.out.writeInt(cell.id);
                    } else {
                        packet.out.writeInt(-1);
                    }
                }
            } else if (units.size() > 0) {
                // Units alone carry no count byte, only one spawnId byte per unit.
                packet = new Packet((byte)60);

                for (int i = 0; i < units.size(); i++) {
                    Mob mob = (Mob)units.elementAt(i);
                    packet.out.writeByte(mob.spawnId);
                }
            } else if (cells.size() > 0) {
                packet = new Packet((byte)61);

                for (int i = 0; i < cells.size(); i++) {
                    Anchor cell = (Anchor)cells.elementAt(i);
                    packet.out.writeInt(cell != null ? cell.id : -1);
                }
            }

            // Both lists empty leaves packet null, and the method ends without sending.
            if (packet == null) {
                return;
            }

            this.connection.send(packet);
            packet.release();
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Opcode 47 with two bytes, the same layout as opcode 12 in sendTwoBytes.
     */
    public final void sendTwoBytesB(int first, int second) {
        Packet packet = null;

        try {
            packet = new Packet((byte)47);
            packet.out.writeByte(first);
            packet.out.writeByte(second);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -28 subtype -78 followed by the text written with writeUTF.
     */
    public final void sendString(String text) {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-78);
            packet.out.writeUTF(text);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -28 subtype -122 with no further payload; the next three methods use subtypes -121,
     * -120 and -119 in the same way.
     */
    public final void sendEmptyI() {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-122);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendEmptyJ() {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-121);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendEmptyK() {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-120);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendEmptyL() {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-119);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -28 subtype -101 with no payload beyond the subtype.
     */
    public final void sendEmptyM() {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-101);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Opcode 59 carrying a single writeUTF string, the same layout used by opcodes 79 and 93.
     */
    public final void sendNameRequest(String text) {
        Packet packet = null;

        try {
            packet = new Packet((byte)59);
            packet.out.writeUTF(text);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -30 subtype -79 followed by one int.
     */
    public final void sendInt(int value) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-79);
            packet.out.writeInt(value);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendStringB(String text) {
        Packet packet = null;

        try {
            packet = new Packet((byte)79);
            packet.out.writeUTF(text);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendByteB(int value) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-93);
            packet.out.writeByte(value);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -30 subtype -76 followed by one boolean.
     */
    public final void sendFlag(boolean flag) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-76);
            packet.out.writeBoolean(flag);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Opcode 83 with no payload.
     */
    public final void sendEmptyN() {
        Packet packet = null;

        try {
            packet = new Packet((byte)83);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Opcode 25: a count byte, then one int id per element. An empty vector sends just the count
     * 0.
     */
    public final void sendItemIds(Vector items) {
        boolean disabled = GameView.disabled;
        Packet packet = null;

        try {
            (packet = new Packet((byte)25)).out.writeByte(items.size());

            for (int i = 0; i < items.size(); i++) {
                // Elements are cast to Anchor; any other type raises an exception, which is
                // caught, and the packet is released without sending.
                Anchor item = (Anchor)items.elementAt(i);
                packet.out.writeInt(item.id);
                // When disabled, the method returns after writing the first id, and nothing is
                // sent.
                if (disabled) {
                    return;
                }
            }

            this.connection.send(packet);
        } catch (Exception e) {
            packet.release();
            return;
        } catch (Throwable t) {
            packet.release();
            throw t;
        }

        packet.release();
    }

    public final void sendStringC(String text) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-83);
            packet.out.writeUTF(text);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendStringD(String text) {
        Packet packet = null;

        try {
            packet = new Packet((byte)93);
            packet.out.writeUTF(text);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -30 subtype -67: the name, then the data length as an int, then the raw bytes. The
     * length is written because write adds no length of its own.
     */
    public final void sendBlob(String name, byte[] data) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-67);
            packet.out.writeUTF(name);
            packet.out.writeInt(data.length);
            packet.out.write(data);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendStringE(String text) {
        Packet packet = null;

        try {
            packet = openPacketD((byte)-65);
            packet.out.writeUTF(text);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -28 subtype -115 followed by one int.
     */
    public final void sendIntB(int value) {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-115);
            packet.out.writeInt(value);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -28 subtype -112 with no payload; sendEmptyP uses subtype -114 in the same way.
     */
    public final void sendEmptyO() {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-112);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    public final void sendEmptyP() {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-114);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    /**
     * Group -28 subtype -94: the text with writeUTF, then one byte.
     */
    public final void sendStringByte(String text, int value) {
        Packet packet = null;

        try {
            packet = openPacketC((byte)-94);
            packet.out.writeUTF(text);
            packet.out.writeByte(value);
            this.connection.send(packet);
        } catch (Exception e) {
            return;
        } finally {
            packet.release();
        }

    }

    static {
        // Runs once when the class is loaded and fills strings before any handshake can be sent.
        Static.regClass(10);
        cinitclone();
    }

    /**
     * Rebuilds the strings array by XOR-ing each character with a key chosen by its position.
     */
    public static void cinitclone() {
        String[] decoded = new String[2];
        String[] encoded = { "", "" };

        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;

            // repeating five-value XOR key; the first character is always processed
            do {
                int key;
                // The key cycles with i % 5, so the sixth character reuses the key of the first.
                switch (i % 5) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 110;
                        break;
                    case 2:
                        key = 43;
                        break;
                    case 3:
                        key = 7;
                        break;
                    default:
                        key = 96;
                        break;
                }

                chars[i] = (char)(chars[i] ^ key);
                ++i;
            } while (i < chars.length);

            decoded[n] = new String(chars);
        }

        // The field is assigned only after every entry is done, so readers never see a partly
        // filled array.
        strings = decoded;
    }

    /**
     * After this, getInstance builds a new sender, but strings stays null until cinitclone runs
     * again, and sendHandshake depends on it.
     */
    public static void clears() {
        instance = null;
        strings = null;
    }
}
