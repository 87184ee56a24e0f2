<html><body><img src="images/logo.gif"/>
<p>用户预注册结果。</p>
</body></html>
