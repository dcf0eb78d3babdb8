/*
 * Keeps a static queue of text messages and shows them one at a time on a ticker line near the
 * bottom of the screen. addMessage appends a Label to history, which it keeps to at most eleven
 * entries, unless isDuplicate finds the text repeats or extends the shown or last queued message.
 * update runs a state machine: 0 slides the text in from the right edge, 2 holds it for the
 * label's duration, 3 scrolls it off to the left, 4 pauses ten frames, and 5 takes the next label
 * from history. paint draws the current label clipped to its line and writes the margin that
 * update uses as the text's resting x.
 */
package unnamed;

import java.util.Vector;

public final class MessageQueue {
	/**
	 * Labels waiting to be shown, oldest first.
	 */
	private static Vector history;
	/**
	 * Label on screen, or null when nothing is shown.
	 */
	private static Label current;
	private static int state;
	/**
	 * Frame count used while holding in state 2 and pausing in state 4.
	 */
	private static int counter;
	/**
	 * X position of the current text's left edge.
	 */
	private static int scroll;
	/**
	 * Measured pixel width of the current text when it was taken from history.
	 */
	private static int textWidth;
	/**
	 * Resting x of the text; paint overwrites it in touch mode and addMessage sets 1 on
	 * 128-pixel-wide screens.
	 */
	private static int margin;
	private static int lineHeight;
	/**
	 * Inserted between a message and the tail of a near-identical message merged into it.
	 */
	private static String separator;

	static {
		Static.regClass(25);
		cinitclone();
	}

	// Decodes the separator string and sets the initial queue state.
	public static void cinitclone() {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int count = length;
		char[] chars1 = chars;
		int mode;
		if (length <= 1) {
			mode = 0;
		} else {
			mode = 1;
		}
		while (true) {
			if (mode != 0) {
				if ((count = count) <= index) {
					String s = new String(chars1);
					int n = count;
					MessageQueue.separator = s;
					MessageQueue.history = new Vector<>();
					// Starting in state 5 makes the first update pull a label straight from
					// history.
					MessageQueue.state = 5;
					MessageQueue.margin = 2;
					MessageQueue.lineHeight = 20;
					return;
				}
				mode = 0;
				continue;
			}
			char[] chars2 = chars1;
			int j = index;
			while (true) {
				char c = chars2[j];
				int key;
				switch (index % 5) {
				case 0:
					key = 109;
					break;
				case 1:
					key = 92;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 17;
					break;
				}
				chars2[j] = (char) (c ^ key);
				index++;
				if ((count = count) != 0) {
					mode = 1;
					break;
				}
				chars2 = chars1;
				j = count;
			}
		}
	}

	public static void paint(ScaledGraphics graphics) {
		boolean disabled = GameView.disabled;
		int localMargin = MessageQueue.margin;
		int y = Game.height - 23;
		int x = Game.width;
		// In touch mode the ticker is raised to Game.height-60 and narrowed. Width 480 or more
		// gives an area from x 130, 220 pixels wide; below that, for example width 320, the area
		// starts at 80 and is 320-170 = 150 wide. The resting margin becomes the area start plus
		// 2.
		int w = Game.touched ? 1 : 0;
		l1: {
			if (!disabled) {
				if (w == 0) {
					break l1;
				}
				w = Game.width;
			}
			int limit = 450;
			l2: {
				if (!disabled) {
					if (w >= limit) {
						localMargin = 130;
						x = Game.width - 260;
						if (!disabled) {
							break l2;
						}
					}
					localMargin = 80;
					w = Game.width - 160;
					limit = 10;
				}
				x = w - limit;
			}
			y = Game.height - 60;
			MessageQueue.margin = localMargin + 2;
		}
		if (MessageQueue.current == null) {
			return;
		}
		Scene scene = Game.currentScreen;
		l3: {
			if (!disabled) {
				if (scene == null) {
					break l3;
				}
				scene = Game.currentScreen;
			}
			// The ticker is hidden while the current screen has a stage2 action, such as an open
			// dialog.
			if (scene.stage2 != null) {
				return;
			}
		}
		graphics.setClip(0, 0, Game.width, Game.height);
		if (!disabled) {
			// Touch mode draws a frame around the line; otherwise the line is cleared with a black
			// fill.
			if (Game.touched) {
				UiDraw.drawFrame(localMargin, y - 4, x + 10,
						MessageQueue.lineHeight + 8, graphics);
				if (disabled) {
					graphics.setColor(0);
					graphics.fillRect(localMargin - 2, y, x + 2,
							MessageQueue.lineHeight);
				}
			} else {
				graphics.setColor(0);
				graphics.fillRect(localMargin - 2, y, x + 2,
						MessageQueue.lineHeight);
			}
		} else {
			graphics.fillRect(localMargin - 2, y, x + 2,
					MessageQueue.lineHeight);
		}
		// Clipping to the text area cuts the scrolling text off at both ends of the line.
		graphics.setClip(localMargin, y, x, MessageQueue.lineHeight);
		MessageQueue.current.font.drawText(graphics,
				MessageQueue.current.text, MessageQueue.scroll, y + 3, 0);
	}

	public static void update() {
		boolean disabled = GameView.disabled;
		int st = MessageQueue.state;
		if (!disabled) {
			// State 0 moves scroll a third of the way to margin each frame. Integer division
			// stalls once the gap is under 3 (a gap of 2 gives 2/3 = 0), so the text is then
			// snapped to margin+2. From 240 toward 2, the first steps give 161, 108, 73.
			if (st == 0) {
				int dist = (MessageQueue.scroll += (MessageQueue.margin - MessageQueue.scroll) / 3)
						- MessageQueue.margin;
				int step = 3;
				if (!disabled) {
					if (dist >= step) {
						return;
					}
					dist = MessageQueue.margin;
					step = 2;
				}
				MessageQueue.scroll = dist + step;
				MessageQueue.state = 2;
				MessageQueue.counter = 0;
				return;
			}
			st = MessageQueue.state;
		}
		int target = 2;
		if (!disabled) {
			if (st == target) {
				// State 2 holds the text still until counter passes the label's duration, then
				// starts the exit scroll.
				int next = MessageQueue.counter + 1;
				MessageQueue.counter = next;
				if (!disabled) {
					if (next <= MessageQueue.current.duration) {
						return;
					}
					MessageQueue.state = 3;
					next = 0;
				}
				MessageQueue.counter = next;
				return;
			}
			st = MessageQueue.state;
			target = 3;
		}
		if (!disabled) {
			if (st == target) {
				// While the text's right end is past margin+width-20, it moves 2 pixels a frame so
				// an overflowing message can be read; once the end is in view it moves 6. When the
				// right end passes margin, state 4 begins.
				int next = MessageQueue.scroll + MessageQueue.textWidth;
				int limit = MessageQueue.margin + Game.width - 20;
				if (!disabled) {
					if (next < limit) {
						MessageQueue.scroll -= 6;
						if (disabled) {
							next = MessageQueue.scroll;
							limit = 2;
							MessageQueue.scroll = next - limit;
						}
					} else {
						next = MessageQueue.scroll;
						limit = 2;
						MessageQueue.scroll = next - limit;
					}
				} else {
					MessageQueue.scroll = next - limit;
				}
				int end = MessageQueue.scroll + MessageQueue.textWidth;
				if (!disabled) {
					if (end >= MessageQueue.margin) {
						return;
					}
					MessageQueue.state = 4;
					end = 0;
				}
				MessageQueue.counter = end;
				return;
			}
			st = MessageQueue.state;
			target = 4;
		}
		Object next;
		l1: {
			l2: {
				if (!disabled) {
					if (st == target) {
						// State 4 leaves the line empty-handed for ten frames before the next
						// label is taken.
						int n = MessageQueue.counter + 1;
						MessageQueue.counter = n;
						if (!disabled) {
							if (n <= 10) {
								return;
							}
							MessageQueue.state = 5;
							n = 0;
						}
						MessageQueue.counter = n;
						return;
					}
					st = MessageQueue.state;
					if (disabled) {
						break l2;
					}
					target = 5;
				}
				if (st != target) {
					return;
				}
				next = MessageQueue.history;
				if (disabled) {
					break l1;
				}
				st = ((Vector) next).size();
			}
			// With history empty, current is cleared so paint stops drawing and isIdle can return
			// true.
			if (st <= 0) {
				MessageQueue.current = null;
				return;
			}
			next = MessageQueue.history.firstElement();
		}
		Label label = (Label) next;
		// The head label is always removed. If its text equals the shown text it is dropped and
		// the state stays 5, so the next update tries the following entry.
		MessageQueue.history.removeElementAt(0);
		Label cur = MessageQueue.current;
		int same;
		if (!disabled) {
			if (cur != null) {
				same = label.text.equals(MessageQueue.current.text) ? 1 : 0;
				if (disabled) {
					MessageQueue.scroll = same;
					return;
				}
				if (same != 0) {
					return;
				}
			}
			cur = label;
			MessageQueue.current = cur;
		}
		// A new label is measured once, given a reset counter and placed at scroll = Game.width,
		// just off the right edge, to slide in.
		MessageQueue.textWidth = cur.font
				.measureWidth(MessageQueue.current.text);
		MessageQueue.counter = 0;
		MessageQueue.state = 0;
		same = Game.width;
		MessageQueue.scroll = same;
	}

	public static void addMessage(String s) {
		boolean disabled = GameView.disabled;
		int c = MessageQueue.isDuplicate(s) ? 1 : 0;
		if (!disabled) {
			if (c != 0) {
				return;
			}
			c = Game.width;
		}
		int limit = 128;
		Vector list;
		l1: {
			if (!disabled) {
				// A 128-pixel-wide screen gets a resting margin of 1.
				if (c == limit) {
					MessageQueue.margin = 1;
				}
				list = MessageQueue.history;
				if (disabled) {
					break l1;
				}
				c = list.size();
				limit = 10;
			}
			// At eleven entries the oldest is dropped before the new one is added, so history
			// never goes above eleven.
			if (c > limit) {
				MessageQueue.history.removeElementAt(0);
			}
			list = MessageQueue.history;
		}
		list.addElement(new Label(s));
	}

	// Returns true if the message repeats the shown or last queued one;
	// a message sharing the first 8 characters with the shown one is merged into it.
	private static boolean isDuplicate(String s) {
		boolean disabled = GameView.disabled;
		Label c = MessageQueue.current;
		int size;
		l1: {
			if (!disabled) {
				if (c == null) {
					size = MessageQueue.history.size();
					break l1;
				}
				c = MessageQueue.current;
			}
			String text = c.text;
			if (!disabled) {
				if (text == null) {
					size = MessageQueue.history.size();
					break l1;
				}
				text = s;
			}
			// An exact match with the shown text, or with the last queued text, is rejected
			// outright.
			size = text.equals(MessageQueue.current.text) ? 1 : 0;
			if (!disabled) {
				if (size != 0) {
					return true;
				}
				size = MessageQueue.history.size();
			}
		}
		if (!disabled) {
			if (size > 0) {
				size = s.equals(
						((Label) MessageQueue.history.lastElement()).text) ? 1
								: 0;
				if (!disabled) {
					if (size != 0) {
						return true;
					}
					size = s.length();
				}
			} else {
				size = s.length();
			}
		}
		if (!disabled) {
			// Messages under 8 characters can only match exactly; longer ones may be merged.
			if (size >= 8) {
				Label cur = MessageQueue.current;
				int size1;
				l2: {
					if (!disabled) {
						if (cur == null) {
							size1 = MessageQueue.history.size();
							break l2;
						}
						cur = MessageQueue.current;
					}
					if (cur.text != null) {
						size1 = MessageQueue.state;
						if (!disabled) {
							// Merging into the shown label needs it to be in state 0 or 2, not yet
							// leaving, with both texts at least 8 long and sharing their first 8
							// characters.
							if (size1 < 3) {
								size1 = MessageQueue.current.text.length();
								if (!disabled) {
									if (size1 >= 8) {
										size1 = s
												.substring(0, 8)
												.equals(MessageQueue.current.text
														.substring(0, 8)) ? 1
																: 0;
										if (!disabled) {
											if (size1 != 0) {
												// The scan starts at index 7 and advances while both
												// texts still have characters and they match. For
												// shown "Found: sword" and new "Found: shield", it
												// stops at index 8, so "hield" is appended after the
												// separator.
												int i = 7;
												int flag;
												if (disabled) {
													flag = 0;
												} else {
													flag = 1;
												}
												while (true) {
													int k = 0;
													int done;
													if (flag != 0) {
														if (i < s.length()) {
															flag = 0;
															continue;
														}
														done = 1;
													} else {
														k = i;
														done = 0;
													}
													while (true) {
														if (done != 0) {
															String rest = s
																	.substring(
																			i,
																			s.length());
															Label c2 = MessageQueue.current;
															String t = c2.text;
															c2.text = new StringBuffer(
																	String.valueOf(
																			t))
																	.append(MessageQueue.separator)
																	.append(rest)
																	.toString();
															// The merged label goes back to state 2 with counter
															// 0, so it gets a full hold time again.
															MessageQueue.state = 2;
															MessageQueue.counter = 0;
															k = 1;
															if (disabled) {
																done = 0;
																continue;
															}
														} else if (!disabled) {
															if (k >= MessageQueue.current.text
																	.length()) {
																done = 1;
																continue;
															}
															k = s.charAt(i);
															if (!disabled) {
																if (k == MessageQueue.current.text
																		.charAt(i)) {
																	i++;
																	flag = 1;
																	break;
																}
																done = 1;
																continue;
															}
														}
														return k != 0;
													}
												}
											}
											size1 = MessageQueue.history.size();
										}
									} else {
										size1 = MessageQueue.history.size();
									}
								}
							} else {
								size1 = MessageQueue.history.size();
							}
						}
					} else {
						size1 = MessageQueue.history.size();
					}
				}
				if (!disabled) {
					if (size1 > 0) {
						String last;
						size1 = (last = ((Label) MessageQueue.history
								.lastElement()).text).length();
						if (disabled) {
							return size1 != 0;
						}
						// The same 8-character merge is applied to the last queued label, with no
						// state check; its text is extended in place and the new message is not
						// queued.
						if (size1 >= 8) {
							size1 = s.substring(0, 8)
									.equals(last.substring(0, 8)) ? 1 : 0;
							if (disabled) {
								return size1 != 0;
							}
							if (size1 != 0) {
								int i = 7;
								int flag;
								if (disabled) {
									flag = 0;
								} else {
									flag = 1;
								}
								while (true) {
									int k = 0;
									int done;
									if (flag != 0) {
										if (i < s.length()) {
											flag = 0;
											continue;
										}
										done = 1;
									} else {
										k = i;
										done = 0;
									}
									while (true) {
										if (done != 0) {
											s = s.substring(i, s.length());
											((Label) MessageQueue.history.lastElement()).text = new StringBuffer(String.valueOf(last))
													.append(MessageQueue.separator).append(s).toString();
											k = 1;
											if (disabled) {
												done = 0;
												continue;
											}
										} else if (!disabled) {
											if (k >= last.length()) {
												done = 1;
												continue;
											}
											k = s.charAt(i);
											if (!disabled) {
												if (k == last.charAt(i)) {
													i++;
													flag = 1;
													break;
												}
												done = 1;
												continue;
											}
										}
										return k != 0;
									}
								}
							}
						}
					}
					size1 = 0;
				}
				return size1 != 0;
			}
			size = 0;
		}
		return size != 0;
	}

	/**
	 * Same as the one-argument addMessage, but the label gets the given display duration and font.
	 */
	public static void addMessage(String s, int duration, BitmapFont font) {
		boolean disabled = GameView.disabled;
		int c = MessageQueue.isDuplicate(s) ? 1 : 0;
		if (!disabled) {
			if (c != 0) {
				return;
			}
			c = Game.width;
		}
		int limit = 128;
		Vector list;
		l1: {
			if (!disabled) {
				if (c == limit) {
					MessageQueue.margin = 1;
				}
				list = MessageQueue.history;
				if (disabled) {
					break l1;
				}
				c = list.size();
				limit = 10;
			}
			if (c > limit) {
				MessageQueue.history.removeElementAt(0);
			}
			list = MessageQueue.history;
		}
		list.addElement(new Label(s, font, duration));
	}

	/**
	 * True only when the queue is waiting in state 5 and history is empty.
	 */
	public static boolean isIdle() {
		boolean disabled = GameView.disabled;
		int st = MessageQueue.state;
		if (!disabled) {
			if (st == 5) {
				st = MessageQueue.history.size();
				if (disabled) {
					return (st & 1) != 0;
				}
				if (st == 0) {
					return true;
				}
			}
			st = 0;
		}
		return (st & 1) != 0;
	}

	/**
	 * Resets every static to its default; history becomes null, so addMessage and update need
	 * cinitclone to run again first.
	 */
	public static void clears() {
		MessageQueue.history = null;
		MessageQueue.current = null;
		MessageQueue.state = 0;
		MessageQueue.counter = 0;
		MessageQueue.scroll = 0;
		MessageQueue.textWidth = 0;
		MessageQueue.margin = 0;
		MessageQueue.lineHeight = 0;
		MessageQueue.separator = null;
	}
}
