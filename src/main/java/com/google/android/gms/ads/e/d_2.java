/*
 * Callback contract of eight methods: six take no arguments, one takes a b_2 item and one takes an
 * int.
 */
package com.google.android.gms.ads.e;

public abstract interface d_2
{
	public abstract void ca();

	public abstract void k();

	public abstract void T();

	public abstract void ha();

	public abstract void j();

	public abstract void a(b_2 item);

	public abstract void da();

	public abstract void b(int value);
}
