package o;

/**
 * <p>
 * Wraps a byte array together with a size.
 *
 */
public final class ByteArrayBuffer implements ByteSequence
{
	private byte[] bytes;
	/**
	 * Counts bytes in use and may be smaller than bytes.length; no constructor checks it against
	 * the length.
	 */
	private int size;	

	/**
	 * Default-Constructor of ByteArrayBuffer.
	 * Creates a new byte array with a default length of 10.
	 */
	public ByteArrayBuffer()
	{
		this(10);
	}

	/**
	 * Creates a new byte array with a given length and size zero.
	 * @param length Length of the byte Array
	 */
	public ByteArrayBuffer(final int length)
	{
		this(new byte[length]);
	}

	/**
	 * Wraps given byte Array within the ByteArrayBuffer.
	 * The size of the ByteArrayBuffer will be zero.
	 * @param bytes Byte array to be wrapped by the ByteArrayBuffer.
	 */
	public ByteArrayBuffer(final byte[] bytes)
	{
		// The array is stored, not copied, so later writes to it show through.
		this.bytes = bytes;
		this.size = 0;
	}

	/**
	 * Wraps the given bytes within the ByteArrayBuffer.
	 * The given size is used for the size of the ByteArrayBuffer.
	 * @param bytes Byte array to be wrapped within the ByteArrayBuffer.
	 * @param size Size of the ByteArrayBuffer.
	 */
	public ByteArrayBuffer(final byte[] bytes, final int size)
	{
		this.bytes = bytes;
		this.size = size;
	}
}
