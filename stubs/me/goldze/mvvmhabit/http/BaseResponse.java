// Stand-in for MVVMHabit's BaseResponse (JitPack only): the envelope a server answer is parsed into; the app reads nothing of it.
package me.goldze.mvvmhabit.http;

public class BaseResponse<T> {
}
